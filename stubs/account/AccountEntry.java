/*
 * Stand-in for the maker's cloud-account page (not served): opening it tells the user that the cloud
 * account is not available.
 */
package account;

import android.app.Activity;

import com.zalrelia.fenrilix.R;

import app.util.ToastUtils;

public class AccountEntry {

    public static void open(Activity activity) {
        ToastUtils.showShortToast(activity.getString(R.string.login_unavailable));
    }
}
