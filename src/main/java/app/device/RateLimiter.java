/*
 * Sliding-window limiter over the uptime timestamps of the last capacity calls, kept oldest first.
 */
package app.device;

import android.os.SystemClock;

public class RateLimiter  {

    public final int capacity;
    public final long windowMillis;
    /** Timestamps of the last N things we did, where N = this.capacity */
    public long[] timestamps;

    public RateLimiter(int capacity, long windowMillis) {
        this.capacity = capacity;
        this.windowMillis = windowMillis;
        this.timestamps = new long[capacity];
    }

    public boolean isThrottled() {
        // Capacity must be at least 1. Each call drops the oldest entry and appends now; with
        // capacity 3 and a window of 1000, calls at 10000, 10200 and 10400 leave 10000 as the
        // oldest, and 10000 + 1000 >= 10400, so the third call is throttled.
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
        timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();

        boolean returned = (timestamps[0] + windowMillis) >= SystemClock.uptimeMillis();
        if (returned) {
            // A throttled call resets the history to zeros.
            timestamps = new long[capacity];
        }

        return returned;
    }
}
