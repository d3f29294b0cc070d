/*
 * Draws the island background: a black, filled, anti-aliased rounded rectangle whose size comes
 * from a DIParams object rather than from the view's measured size. Every constructor builds the
 * paint through initPaint. setInitParams must be called before anything is drawn, because onDraw
 * draws nothing while params is null. The corner radius on both axes is the value returned by
 * params.getGravity().
 */
package com.mivorio.zentenix.view.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivorio.zentenix.bean.DIParams;

import androidx.annotation.Nullable;

/**
 * description：刘海屏幕背景
 */
public class ZenteNixBg extends View {
    public Paint paint;
    public DIParams params;

    public ZenteNixBg(Context context) {
        super(context);
        initPaint();
    }

    public ZenteNixBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ZenteNixBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ZenteNixBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setInitParams(DIParams params) {
        this.params = params;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIsland(canvas);
    }

    /**
     * 绘制灵动岛
     */
    public final void drawIsland(Canvas canvas) {
        // Without params there is no size to draw, so the view stays blank until setInitParams
        // supplies them.
        if (params == null) return;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Left and top padding inset all four edges, and right and bottom padding are never read;
        // e.g. width 200, height 40, paddingLeft 10, paddingTop 5 gives the rect (10, 5, 190, 35).
        canvas.drawRoundRect(new RectF(left, top, params.getWidth() - left, params.getHeight() - top), params.getGravity(), params.getGravity(), paint);
    }
}
