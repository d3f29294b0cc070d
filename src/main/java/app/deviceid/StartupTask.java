/*
 * Base for modules whose startup must run at most once. Subclasses supply doStart, and start gates
 * it with the inherited started flag and lock.
 */
package app.deviceid;

import android.os.Looper;

public abstract class StartupTask extends BaseModule {
    @Override
    public int getState() {
        return 0;
    }

    // Runs doStart only on the first call; later calls return -1.
    public int start(Looper looper) {
        synchronized (this.lock) {
            // The flag is set before doStart runs, so a doStart that throws still counts as
            // started and is never retried.
            if (!this.started) {
                this.started = true;
                if (Log.isDebugEnabled()) {
                    Log.debug(this.getTag(), "startup()");
                }

                return this.doStart(looper);
            } else {
                return -1;
            }
        }
    }

    public abstract int doStart(Looper looper);
}
