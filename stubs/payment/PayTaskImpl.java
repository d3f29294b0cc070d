/*
 * Stand-in for the maker's in-app purchase (not served): it starts, then answers that the purchase
 * is not available. No order comes back, so nothing unlocks.
 */
package payment;

import android.app.Activity;

import com.zalrelia.fenrilix.R;

import pay.PayCallback;
import pay.PayTask;

public class PayTaskImpl implements PayTask {

    @Override
    public void start(Activity activity, PayCallback callback) {
        callback.onStart();
        callback.onError(activity.getString(R.string.pay_unavailable));
    }

    @Override
    public void cancel() {
    }
}
