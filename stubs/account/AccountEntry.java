/*
 * Stand-in for the maker's cloud-account page (not served): with an account stored it offers only
 * signing out, through the app's own confirmation (LogoutConfirmHelper); otherwise it tells the user
 * that the cloud account is not available. It signs nobody in.
 */
package account;

import android.app.Activity;

import com.zalrelia.fenrilix.R;

import app.util.ToastUtils;
import login.UserAccountHelper;
import logout.LogoutConfirmHelper;

public class AccountEntry {

    public static void open(Activity activity) {
        if (UserAccountHelper.loadAccount(activity) != null) {
            LogoutConfirmHelper.startLogoutConfirm(activity);
            return;
        }
        ToastUtils.showShortToast(activity.getString(R.string.login_unavailable));
    }
}
