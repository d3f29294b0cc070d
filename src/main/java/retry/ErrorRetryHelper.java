package retry;

import android.app.Activity;

import island.callback.ResultCallback;

/**
 * Runs an action again when a screen answers with an error that asks for it, and reports how it
 * went to the callback.
 */
public abstract class ErrorRetryHelper {

    public final Activity activity;
    public final ResultCallback callback;

    public ErrorRetryHelper(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract void retry();
}
