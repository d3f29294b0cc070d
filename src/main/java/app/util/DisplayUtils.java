/*
 * Converts between dp, sp and pixels using the display metrics of the given context's resources.
 * dp2px and toPx simply call dpToPx, and px2sp calls pxToSp.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Conversions between dp, sp and pixels for the context's display. */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. At density 2.75, 10 dp is 27.5, which rounds to 28.
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / getDisplayMetrics(context).density);
    }

    public static float px2dp(Context context, float px) {
        // Unlike pxToDp, this keeps the fraction: 28 px at density 2.75 gives about 10.18.
        return px / getDisplayMetrics(context).density;
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font scale, so results follow that
        // setting.
        return Math.round(sp * getDisplayMetrics(context).scaledDensity);
    }

    public static float pxToSp(Context context, float px) {
        return px / getDisplayMetrics(context).scaledDensity;
    }

    public static float px2sp(Context context, float px) {
        return pxToSp(context, px);
    }
}
