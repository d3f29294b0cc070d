package utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtils;

public class WindowUtil {

    /**
     * Shows the activity as a sheet at the bottom of the screen: full width, heightRatio times the
     * width tall (at most the screen less the margin), bottomMargin px above the bottom edge.
     */
    public static void applyDialogStyle(Activity activity, float heightRatio, int bottomMargin) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        lp.height = Math.min((int) (dm.widthPixels * heightRatio), dm.heightPixels - bottomMargin);
        lp.gravity = Gravity.BOTTOM;
        lp.y = bottomMargin;
        window.setAttributes(lp);
    }
}
