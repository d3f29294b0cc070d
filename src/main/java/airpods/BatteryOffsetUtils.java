/*
 * Converts a dp value to pixels, then doubles and negates it. Both methods compute the same value:
 * 10 px after conversion gives -20.
 */
package airpods;

import android.content.Context;

import app.util.DisplayUtils;

public class BatteryOffsetUtils {
  public static int getScaledOffset(Context context, int dp) {
    int px = DisplayUtils.dpToPx(context, dp);
    return -px * 2;
  }

  public static int getScaledOffsetAlt(Context context, int dp) {
    int px = DisplayUtils.dpToPx(context, dp);
    return -px * 2;
  }
}
