package common;

import android.content.Context;

import utils.AppVersionUtil;

public class PayConfigUtil {

    /**
     * The in-app purchase ("pay" button) is offered where the app comes from Google Play.
     */
    public static boolean isPayEnabled(Context context) {
        return AppVersionUtil.isOverseasVersion(context);
    }

    /**
     * Whether paying needs a signed-in account before the pay methods show. No version asks it up
     * front; the pay methods that need an account say so themselves (PayMethodItem.isNeedLogin).
     */
    public static boolean needLogin(Context context) {
        return false;
    }
}
