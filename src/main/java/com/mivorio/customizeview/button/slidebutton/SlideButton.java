/*
 * Renders a two-state switch entirely in onDraw from its public fields and has no layout of its
 * own. Each constructor runs init, which installs the click handler. A tap or a caller goes
 * through setChecked, which stores the state, schedules a redraw and notifies the listener, and
 * the next onDraw reads checked again.
 */
package com.mivorio.customizeview.button.slidebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * On/off switch drawn as a rounded track with a circle that sits left (off) or right (on). A
 * click toggles it while it is interactive; every change of state reaches the listener.
 */
public class SlideButton extends View {

    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked);
    }

    public boolean checked;
    public boolean interactive = true;
    public int circleCheckedColor = 0xFF34C759;
    public int trackColor = 0xFFBDBDBD;
    public OnCheckedListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF track = new RectF();

    public SlideButton(Context context) {
        super(context);
        init();
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            // When interactive is false, taps do nothing, but setChecked still works for callers.
            if (interactive) {
                setChecked(!checked);
            }
        });
    }

    public void setCircleCheckedColor(int color) {
        circleCheckedColor = color;
        // Writing the public field directly skips this invalidate, so the colour shows only after
        // the next redraw.
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Redraws and notifies on every call, even when the value is unchanged, so programmatic
     * changes also reach the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height is used as the corner radius, so both ends of the track are semicircles.
        float r = h / 2;
        track.set(0, 0, w, h);
        // When checked, the track itself is filled with circleCheckedColor; the circle stays white
        // in both states.
        paint.setColor(checked ? circleCheckedColor : trackColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The circle is centred at x = r when off and at w - r when on, with radius 0.8r to leave
        // a margin. For example, w = 100 and h = 40 give r = 20, so checked draws a circle at (80,
        // 20) with radius 16.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
