/*
 * Stand-in for the maker's in-app purchase task (not served).
 */
package pay;

import android.app.Activity;

public interface PayTask {
    void start(Activity activity, PayCallback callback);

    void cancel();
}
