/*
 * Wraps one BroadcastReceiver that listens for battery-changed, power-connected and
 * power-disconnected broadcasts and forwards each to a single ChargeListener. registerListener
 * stores the listener and registers the receiver on the stored context; unregister removes it. The
 * receiver reads the listener field when each broadcast arrives, so a later registerListener call
 * redirects events without re-creating the receiver.
 */
package com.mivorio.zentenix.view.content.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ChargeStateMonitor {
    public Context context;
    public PowerReceiver receiver;
    public ChargeListener listener;

    public ChargeStateMonitor(Context context) {
        this.context = context;
        this.receiver = new PowerReceiver();
    }

    public void registerListener(ChargeListener listener) {
        // Replaces any earlier listener; only one is notified at a time.
        this.listener = listener;
        if (receiver != null) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so Android delivers its current value
            // right after registration and onBatteryChanged fires soon after this call.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);       // 电量变化
            filter.addAction(Intent.ACTION_POWER_CONNECTED);       // 已连接
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);    // 已断开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public void unregister() {
        if (receiver != null) {
            // Must follow registerListener: Android's unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not currently registered.
            context.unregisterReceiver(receiver);
        }
    }

    public interface ChargeListener {
        void onPowerDisconnected();

        void onPowerConnected();

        void onBatteryChanged();
    }

    public class PowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Actions other than the three registered ones match no case and call nothing.
                switch (intent.getAction()) {
                    case Intent.ACTION_BATTERY_CHANGED:
                        if (listener != null) {
                            listener.onBatteryChanged();
                        }
                        break;
                    case Intent.ACTION_POWER_CONNECTED:
                        if (listener != null) {
                            listener.onPowerConnected();
                        }
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        if (listener != null) {
                            listener.onPowerDisconnected();
                        }
                        break;
                }
            }
        }
    }
}
