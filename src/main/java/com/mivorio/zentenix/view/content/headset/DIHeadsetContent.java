/*
 * Battery-layout content showing a fixed headset icon and label. It fills the views once during
 * construction and otherwise relies on the setParams and setVal it inherits for later updates.
 */
package com.mivorio.zentenix.view.content.headset;

import android.content.Context;
import android.util.AttributeSet;

import android.content.res.Resources;

import app.headset.state.HeadsetStatus;
import app.res.AppResources;

import battery.BatteryLevel;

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

    /**
     * The island's headset content for a status: the levels of left, right and case as text, and
     * the lower earbud level (the case level when neither earbud reports) on the ring.
     */
    public static NotificationBuilder buildParams(Resources res, HeadsetStatus status) {
        int left = status.getLeftBattery();
        int right = status.getRightBattery();
        int level = BatteryLevel.of(status).getLevel();
        String text = res.getString(island.R.string.island_headset_levels, formatLevel(res, left),
                formatLevel(res, right), formatLevel(res, status.getCaseBattery()));
        return new NotificationBuilder().setIconRes(AppResources.DrawableIds.headsetIcon).setLevel(level).setText(text);
    }

    public static String formatLevel(Resources res, int level) {
        return level == HeadsetStatus.UNSET_VALUE ? res.getString(island.R.string.island_level_unset) : level + "%";
    }
}
