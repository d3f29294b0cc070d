/*
 * Forwards battery-level and power-plug broadcasts to one listener. register stores the listener
 * and registers the inner receiver on the given context for three actions, and unregister removes
 * that receiver. The receiver reads the monitor's listener field on each broadcast, so a later
 * register call changes where events go.
 */
package com.mivorio.zentenix.view.content.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ChargeMonitor {

    public Context context;
    public ChargeReceiver receiver;
    public ChargeListener listener;
    public ChargeMonitor(Context context){
        this.context = context;
        this.receiver = new ChargeReceiver();
    }

    public void register(ChargeListener listener){
        this.listener = listener;
        if (receiver!= null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // Because ACTION_BATTERY_CHANGED is a sticky broadcast, Android delivers its latest
            // value right after registration, so onBatteryChanged can fire at once.
            context.registerReceiver(this.receiver,filter);
        }
    }

    /**
     * Call only after register, because Android rejects unregistering a receiver that is not
     * registered.
     */
    public void unregister(){
        if (receiver != null){
            context.unregisterReceiver(receiver);
        }
    }
    /**
     * It is an inner, non-static class so that onReceive can reach the enclosing monitor's
     * listener.
     */
    public class ChargeReceiver extends BroadcastReceiver{

        public ChargeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            switch (intent.getAction()){
                case Intent.ACTION_BATTERY_CHANGED:
                    if (listener!= null){
                        listener.onBatteryChanged();
                    }
                    break;

                case Intent.ACTION_POWER_CONNECTED:
                    if (listener!= null){
                        listener.onConnected();
                    }
                    break;

                case Intent.ACTION_POWER_DISCONNECTED:
                    if (listener!= null){
                        listener.onDisconnected();
                    }
                    break;
            }
        }
    }

    /**
     * The callbacks carry no battery data, so implementers must query the state themselves.
     */
    public interface  ChargeListener{
        void onDisconnected();

        void onConnected();

        void onBatteryChanged();
    }
}
