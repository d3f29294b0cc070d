package com.zalrelia.fenrilix.view.customview.airpodsview.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalrelia.fenrilix.R;

import app.headset.visual.Point2;
import app.view.BatteryView;

/**
 * One battery on its own, drawn by an app.view.BatteryView over the whole view: body, level,
 * charging mark and percent text. Pictures of a battery (notification, widgets) are drawn from
 * it. The dark style fills the level white instead of green.
 */
public class BatteryIndependentView extends View {
    public BatteryView painter;
    public int battery;
    public boolean charging;
    public boolean showTip;
    public boolean darkMode;
    public Point2 position = new Point2(0, 0);

    public BatteryIndependentView(Context context) {
        super(context);
        painter = new BatteryView(context);
    }

    public BatteryIndependentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        painter = new BatteryView(context);
    }

    public BatteryIndependentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        painter = new BatteryView(context);
    }

    public void setBatteryState(int battery, boolean charging, boolean showTip, boolean darkMode) {
        this.battery = battery;
        this.charging = charging;
        this.showTip = showTip;
        this.darkMode = darkMode;
        invalidate();
    }

    public void setBattery(int battery, boolean charging, boolean darkMode) {
        setBatteryState(battery, charging, false, darkMode);
    }

    public void setPosition(Point2 position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        painter.colorRes = darkMode ? R.color.white : R.color.battery;
        painter.setSize(getWidth(), getHeight(), getWidth(), getHeight());
        painter.setOffset(position);
        painter.drawBatteryWithTip(canvas, battery, charging, showTip);
    }
}
