/*
 * Runs a callback 15 seconds after schedule unless cancel comes first, using the given Handler.
 * restart cancels any pending run and posts a fresh one, so repeated restarts keep pushing the
 * timeout back. schedule clears timedOut and the task sets it just before the callback, while
 * scheduled lets cancel remove only a posted task.
 */
package ble.scan;

import android.os.Handler;

public class TimeoutWatcher {

    public Handler handler;

    public final int timeoutMs = 15000;

    public TimeoutCallback callback;

    public boolean scheduled = false;

    public boolean timedOut = false;

    public TimeoutWatcher(Handler handler, TimeoutCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public Runnable timeoutTask =
            new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    if (callback != null) callback.onTimeout();
                    scheduled = false;
                }
            };

    public boolean isTimedOut() {
        return timedOut;
    }

    public void restart() {
        cancel();
        schedule();
    }

    public void schedule() {
        timedOut = false;
        scheduled = true;
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    public void cancel() {
        if (scheduled) {
            handler.removeCallbacks(timeoutTask);
            scheduled = false;
        }
    }

}
