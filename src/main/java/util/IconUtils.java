/*
 * Reads the current battery state from the sticky ACTION_BATTERY_CHANGED broadcast. Registering a
 * null receiver only returns the last sticky intent and registers nothing. isCharging counts a
 * full battery as charging and returns false when there is no data.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The phone's own battery, read from the sticky battery broadcast.
 */
public class IconUtils {

    public static Intent getBatteryStatus(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = getBatteryStatus(context);
        if (status == null) {
            return false;
        }
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Battery level in percent, -1 when unknown.
     */
    public static int getBatteryLevel(Context context) {
        Intent status = getBatteryStatus(context);
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra reads as -1, and scale 0 would divide by zero, so both give -1.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // An integer percent: level 45 on scale 50 gives 90, and the division truncates, so 199 of
        // 200 gives 99.
        return level * 100 / scale;
    }
}
