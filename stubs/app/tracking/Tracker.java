/*
 * Stand-in for the usage-tracking SDK that the app starts at launch (AppTracker). The SDK is not
 * served by any registry; this stand-in only remembers whether tracking runs and sends nothing.
 */
package app.tracking;

import android.content.Context;

public class Tracker {
    private boolean running;

    public void start(Context context) {
        running = true;
    }

    public void stop(Context context) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
