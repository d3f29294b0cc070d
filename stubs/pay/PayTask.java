package pay;

import android.app.Activity;

/**
 * Stand-in for the maker's in-app purchase task (not served).
 */
public interface PayTask {
    void start(Activity activity, PayCallback callback);

    void cancel();
}
