/*
 * Battery-layout content showing a fixed headset icon and label. It fills the views once during
 * construction and otherwise relies on the setParams and setVal it inherits for later updates.
 */
package com.mivorio.zentenix.view.content.headset;

import android.content.Context;
import android.util.AttributeSet;

import app.res.AppResources;

import com.mivorio.zentenix.view.content.battery.DIBatteryContent;

import model.NotificationBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * description：耳机连接状态显示
 */
public class DIHeadsetContent extends DIBatteryContent {

    public DIHeadsetContent(@NonNull Context context) {
        super(context);
    }

    public DIHeadsetContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DIHeadsetContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DIHeadsetContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initContent() {
        // The level is set to -1 and charging is never set, so the battery view gets whatever
        // NotificationBuilder holds by default for that flag.
        setVal(new NotificationBuilder().setIconRes(AppResources.DrawableIds.headsetIcon).setLevel(-1).setText(getResources().getString(AppResources.StringIds.headsetText)));
    }
}
