package logout;

import android.app.Activity;

import app.fenrilix.core.AppPreferences;
import island.callback.ResultCallback;
import retry.ErrorRetryHelper;

/**
 * Signs the account out on this device: the stored account and the signed-in flag are cleared, then
 * the callback hears of it (Setting2Activity then locks the app again and tells the server).
 */
public class LogoutRetryHelper extends ErrorRetryHelper {

    public LogoutRetryHelper(Activity activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    public void retry() {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setAccount("");
        preferences.setLoggedIn(false);
        callback.onSuccess();
    }
}
