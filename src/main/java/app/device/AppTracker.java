/*
 * Static entry point that forwards start and stop requests, with the caller's context, to one
 * shared Tracker instance.
 */
package app.device;

import android.content.Context;

import app.tracking.Tracker;

public class AppTracker {

    public static Tracker helper = new Tracker();

    public static void startTracking(Context context) {
        helper.start(context);
    }

    public static void stopTracking(Context context) {
        helper.stop(context);
    }
}
