/*
 * Base view for headset battery displays: a subclass takes a HeadsetStatus through setCurrentData,
 * returns it from getCurrentData and rebuilds its images from EditParams in updateBattery. The
 * constructors only forward to View, so subclasses can be made in code or from XML.
 */
package com.zalrelia.fenrilix.view.customview.airpodsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.edit.EditParams;

import app.headset.state.HeadsetStatus;

public abstract class AbstractBatteryView extends View {
    public AbstractBatteryView(Context context) {
        super(context);
    }

    public AbstractBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractBatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * ThreeBatteryView needs updateBattery called before this.
     */
    public abstract void setCurrentData(HeadsetStatus status);
    public abstract HeadsetStatus getCurrentData();
    /**
     * configChanged decides whether an already set up view is rebuilt. See
     * ThreeBatteryView.updateBattery.
     */
    public abstract void updateBattery(EditParams editParams, boolean configChanged);
}
