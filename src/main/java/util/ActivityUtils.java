package util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Window setup shared by the screens.
 */
public class ActivityUtils {

    /**
     * Light status bar with dark icons over the screen's own background.
     */
    public static void requestPermission(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
    }

    /**
     * The white status bar of the pages that draw their own toolbar.
     */
    public static void setStatusBar(Activity activity) {
        utils.ActivityUtils.initWindow(activity);
    }
}
