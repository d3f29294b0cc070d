/*
 * Stand-in for the maker's login/pay handler (not served): a tap on a sign-in choice answers that
 * sign-in is not available, so the account stays signed out; a returning result changes nothing.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrelia.fenrilix.R;

import login.LoginCallback;
import paycore.PayHandler;

public class PayHandlerImpl implements PayHandler {

    private final Activity activity;
    private final LoginCallback callback;

    public PayHandlerImpl(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void handleResult(Intent data) {
    }

    @Override
    public View.OnClickListener getListener() {
        return v -> callback.onFailed(activity.getString(R.string.login_unavailable));
    }
}
