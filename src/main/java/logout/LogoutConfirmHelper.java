package logout;

import android.app.Activity;
import android.content.Intent;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;

/**
 * Asks the user to confirm signing out. The answer returns to the asking screen under request code 18:
 * the settings screen (Setting2Activity.REQUEST_WARN), whose positive answer runs the logout, or the
 * account manager, which then returns OK to the settings screen for it.
 */
public class LogoutConfirmHelper {

    public static final int REQUEST_WARN = 18;

    public static void startLogoutConfirm(Activity activity) {
        Intent intent = new Intent(activity, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setMessage(activity.getString(R.string.logout_confirm));
        warnData.setPositiveText(activity.getString(R.string.logout));
        warnData.setNegativeText(activity.getString(R.string.cancel));
        intent.putExtra("warn_data", warnData);
        activity.startActivityForResult(intent, REQUEST_WARN);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }
}
