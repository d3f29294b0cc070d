/*
 * Posts a charge-state notification when the system reports power being connected or disconnected,
 * but only if the user's notification settings allow it. The receiver first runs the settings gate
 * in shouldNotify, then builds a title, icon and ongoing flag that depend on the broadcast action,
 * and hands the result to NotifyHelper.
 */
package com.zalrelia.fenrilix.broadcast.charge;

import config.NotifyConfig;

import model.NotificationBuilder;

import device.DeviceUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrelia.fenrilix.R;

import util.IconUtils;

import island.window.ZenteNixManager;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * Returns true only when all three checks pass: notifications are on, the charge channel is
     * on, and either the screen is unlocked or lock-screen display is allowed.
     */
    public final boolean shouldNotify(Context context) {
        NotifyConfig config = NotifyConfig.getInstance();

        if (!config.isNotifyEnabled()) return false;
        if (DeviceUtils.isScreenLocked(context) && !config.isShowOnLockScreen()) return false;
        if (!config.getChannelConfig(context).isChargeEnabled()) return false;

        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning early here means nothing is built or shown, so a notification already on
        // screen is left untouched.
        if(!shouldNotify(context)){
            return;
        }
        String action = intent.getAction();

        NotificationBuilder builder = new NotificationBuilder()
                .setIconRes(R.mipmap.notification);

        // A connected event gives an ongoing notification, and a disconnected event gives a
        // dismissable one. For any other action the builder keeps only its small icon and is still
        // shown.
        if (TextUtils.equals(Intent.ACTION_POWER_CONNECTED, action)) {
            builder.setText(context.getString(R.string.headset_charge))
                    .setLevel(IconUtils.getBatteryLevel(context))
                    .setCharging(true);

        } else if (TextUtils.equals(Intent.ACTION_POWER_DISCONNECTED, action)) {
            builder.setText(context.getString(R.string.headset_not_charge))
                    .setLevel(IconUtils.getBatteryLevel(context))
                    .setCharging(false);
        }

        ZenteNixManager.getInstance().showContent(2, builder);
    }
}
