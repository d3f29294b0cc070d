/*
 * Window helpers for activities shown as dialogs: applyDialogLayout sizes the window from the
 * screen width and can centre it, the setDialogStyle overloads call it with defaults,
 * isTopActivity checks the foreground task, and setStatusBarColor colours the status bar.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

public class DialogUtils {

    public static boolean isTopActivity(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the most recent task and matches by substring of its top activity's short
        // class name, so "Main" also matches ".MainActivity".
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(1)) {
            String name1 = runningTaskInfo.topActivity.getShortClassName();

            if (name1.contains(name)) {// 说明它已经启动了
                return true;
            }
        }
        return false;
    }

    public static void setDialogStyle(Activity activity, boolean ratio, boolean center) {
        setDialogStyle(activity, ratio, center, true, 0.8f);
    }

    public static void setDialogStyle(Activity activity, boolean ratio, boolean center, boolean margin, float heightRatio) {
        applyDialogLayout(activity, ratio, center, margin, heightRatio, true);
    }

    public static void applyDialogLayout(Activity activity, boolean ratio, boolean center, boolean margin, float heightRatio, boolean finishOnTouchOutside) {
        activity.setFinishOnTouchOutside(finishOnTouchOutside);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dip = DisplayUtils.pxToDp(activity, width);
        int dipHeight = DisplayUtils.pxToDp(activity, height);
        int gap = 10;
        if (!margin) {
            gap = 0;
        }
        int dialogWidth;
        // Screens 360 dp or wider get a 340 dp dialog, or 360 dp without margin; narrower ones get
        // 19/20 of the pixel width, dividing first, so 720 px gives 684 px.
        if (dip >= 360) {
            dipHeight = 360 - gap * 2;
            dialogWidth = DisplayUtils.dpToPx(activity, dipHeight);
        } else {
            dialogWidth = width / 20 * 19;
        }
        // Computed even when ratio is false, because centring still uses it; a 1020 px width with
        // 0.8 gives 816.
        int dialogHeight = (int) (dialogWidth * heightRatio); // 以宽为基准
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.width = dialogWidth;
        if (ratio) {
            lp.height = dialogHeight;
        }
        if (center) {
            // Example: a 2340 px tall screen and an 816 px dialog give 1170 - 408 = 762, and then
            // the gap, converted to pixels, is subtracted.
            int screenCenterY = height / 2;
            int dialogCenterY = dialogHeight / 2;
            int baseY = screenCenterY - dialogCenterY;
            //  加上工作区域的偏移量
            lp.y = baseY - DisplayUtils.dpToPx(activity, gap);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor paints only with this flag set, and the translucent flag is cleared
        // first because the colour is not used while it is on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        ViewGroup coordinator = activity.findViewById(android.R.id.content);
        View view = coordinator.getChildAt(0);
        if (view != null) {
            // Makes the content's root view pad itself below the now opaque status bar.
            ViewCompat.setFitsSystemWindows(view, true);
        }
    }
}
