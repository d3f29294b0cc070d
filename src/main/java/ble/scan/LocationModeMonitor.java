/*
 * Watches the device's location setting and tells registered listeners whether location is on.
 * start registers a receiver for mode and provider broadcasts. Each broadcast calls scheduleCheck,
 * which replaces any pending timer, so a burst yields a single LocationUtils check delayMs after
 * the last one. Listeners run on the Timer's background thread, and scheduleCheck relies on the
 * timer that start creates.
 */
package ble.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.text.TextUtils;

import app.location2.LocationUtils;

import app.log.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationModeMonitor {
    public Context context;

    /**
     * Volatile so start and stop on one thread are seen by others; start returns early while true,
     * so the receiver is not registered twice.
     */
    public volatile boolean registered = false;

    public long delayMs = 1000L;

    public Timer timer;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) return;
            if (intent.getAction().equalsIgnoreCase(LocationManager.MODE_CHANGED_ACTION)
                    || intent.getAction().equalsIgnoreCase(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                scheduleCheck();
            }
        }
    };
    /**
     * Copy-on-write lets listeners be added or removed while the timer thread iterates over them.
     */
    public List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static LocationModeMonitor instance;

    /**
     * 单例模式
     * @return LocationModeMonitor Class
     */
    public static LocationModeMonitor getInstance() {
        // Double-checked locking creates the single instance lazily.
        if (null == instance) {
            synchronized (LocationModeMonitor.class) {
                if (null == instance) {
                    instance = new LocationModeMonitor();
                }
            }
        }
        return instance;
    }

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void start(Context context) {
        if (registered) return;
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        this.context.registerReceiver(receiver, filter);

        timer = new Timer();
        registered = true;
    }

    public final void scheduleCheck() {
        // A cancelled Timer cannot schedule again, so a new one is made each time; with delayMs
        // 1000, broadcasts at 0 ms and 400 ms give one check at about 1400 ms.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean enabled = LocationUtils.isLocationEnabled(context);
                Logger.error("onReceive - " + enabled);
                for (StateListener listener : listeners) {
                    listener.onStateChanged(enabled);
                }
            }
        }, delayMs);
    }

    public void stop() {
        try {
            // Unregistering a receiver that is not registered throws; catching it lets the timer
            // still be cancelled and registered be reset.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) timer.cancel();
        registered = false;
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public interface StateListener {
        void onStateChanged(boolean enabled);
    }

}
