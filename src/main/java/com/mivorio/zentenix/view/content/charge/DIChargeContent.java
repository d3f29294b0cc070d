/*
 * Shows the device's charging state and battery level in the battery layout and keeps them current
 * while the view is attached to a window. Construction creates a ChargeStateMonitor and reads the
 * current state once. Attaching registers a listener whose three callbacks all re-read the full
 * state through refreshContent, and detaching unregisters the receiver. The state is always read
 * fresh from IconUtils, never taken from the broadcast itself.
 */
package com.mivorio.zentenix.view.content.charge;

import android.content.Context;
import android.util.AttributeSet;

import app.res.AppResources;

import com.mivorio.zentenix.view.content.battery.DIBatteryContent;

import model.NotificationBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.IconUtils;

public class DIChargeContent extends DIBatteryContent {
    public ChargeStateMonitor chargeMonitor;

    public DIChargeContent(@NonNull Context context) {
        super(context);
    }

    public DIChargeContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DIChargeContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DIChargeContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initContent() {
        // This runs during the superclass constructor. chargeMonitor has no initializer, so this
        // assignment survives the rest of construction.
        chargeMonitor = new ChargeStateMonitor(getContext());
        bindChargeState(getContext());
    }

    public static void refreshContent(DIChargeContent chargeContent, Context context) {
        chargeContent.bindChargeState(context);
    }

    public final void bindChargeState(Context context) {
        // The label follows the charging flag: true picks chargingText, false picks
        // notChargingText. The level and the flag both come from IconUtils at call time.
        boolean charging = IconUtils.isCharging(context);
        setVal(new NotificationBuilder()
                .setIconRes(AppResources.DrawableIds.chargeIcon)
                .setLevel(IconUtils.getBatteryLevel(context))
                .setCharging(charging)
                .setText(charging ? context.getString(AppResources.StringIds.chargingText) : context.getString(AppResources.StringIds.notChargingText)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against an attach before initContent has created the monitor.
        if (chargeMonitor == null) return;
        // Each attach builds a new listener, and it replaces the previous one because the monitor
        // keeps only one. The three event kinds are not told apart: each triggers the same full
        // refresh.
        chargeMonitor.registerListener(new ChargeStateMonitor.ChargeListener() {
            @Override
            public void onPowerDisconnected() {
                refreshContent(DIChargeContent.this, getContext());
            }

            @Override
            public void onPowerConnected() {
                refreshContent(DIChargeContent.this, getContext());
            }

            @Override
            public void onBatteryChanged() {
                refreshContent(DIChargeContent.this, getContext());
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering pairs with the registration made on attach, so broadcasts stop reaching a
        // detached view.
        if (chargeMonitor != null) {
            chargeMonitor.unregister();
        }
    }
}
