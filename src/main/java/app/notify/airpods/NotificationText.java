/*
 * Turns a BatteryState into the plain-text battery line used by SimpleNotification and by the
 * custom-view fallback. getSummaryText chooses between a right-only line for some device models
 * and the full left, right and case line. Every part is built by formatBatteryText, and parts
 * whose level is NO_BATTERY are left out.
 */
package app.notify.airpods;

import app.headset.state.HeadsetStatus;

import android.content.Context;
import android.content.res.Resources;

import com.zalrelia.fenrilix.R;

/**
 * 通知栏文字显示
 */
public class NotificationText {

    /**
     * Returns null rather than an empty string when the case level is unknown, and the case
     * reading never carries the ON marker.
     */
    public static String getCaseText(Context context, HeadsetStatus state) {
        String right = null;

        if (state.getCaseBattery() != HeadsetStatus.UNSET_VALUE) {
            // 1. 充电盒 电量
            right = formatBatteryText(context.getResources().getString(R.string.notify_case),
                    state.getCaseBattery(),
                    state.isCaseCharging(),
                    false);
        }

        return right;
    }

    /**
     * Models 3, 5, 6, 9, 12, 13 and 16 get only the right reading, matching the compact layouts
     * buildViewForType picks for them; all other models get the full text.
     */
    public static String getSummaryText(Context context, HeadsetStatus state) {
        int deviceType = state.getMode();
        switch (deviceType) {
            case 3:
            case 9:
            case 16:
            case 5:
            case 6:
            case 12:
            case 13:
                return getRightText(context, state);
        }
        return getFullText(context, state);
    }

    /**
     * An unknown right level yields an empty string.
     */
    public static String getRightText(Context context, HeadsetStatus state) {
        // 右耳 电量
        StringBuilder sb = new StringBuilder();
        Resources res = context.getResources();

        if (state.getRightBattery() != HeadsetStatus.UNSET_VALUE) {
            sb.append(formatBatteryText(res.getString(R.string.notify_battery),
                    state.getRightBattery(),
                    state.isRightCharging(),
                    state.isRightInEar()));
        }
        return sb.toString();
    }

    /**
     * Parts are appended left, right, then case, and any missing level is simply skipped, so a
     * state with no known levels yields an empty string.
     */
    public static String getFullText(Context context, HeadsetStatus state) {
        // 1. 左 - 右 电量
        StringBuilder sb = new StringBuilder();
        Resources res = context.getResources();

        if (state.getLeftBattery() != HeadsetStatus.UNSET_VALUE) {
            sb.append(formatBatteryText(res.getString(R.string.notify_left),
                    state.getLeftBattery(),
                    state.isLeftCharging(),
                    state.isLeftInEar()));
        }
        if (state.getRightBattery() != HeadsetStatus.UNSET_VALUE) {
            sb.append(formatBatteryText(res.getString(R.string.notify_right),
                    state.getRightBattery(),
                    state.isRightCharging(),
                    state.isRightInEar()));
        }
        // 2. 充电盒 电量
        if (state.getCaseBattery() != HeadsetStatus.UNSET_VALUE) {
            sb.append(formatBatteryText(res.getString(R.string.notify_case),
                    state.getCaseBattery(),
                    state.isCaseCharging(),
                    false));

        }
        return sb.toString();
    }

    /**
     * Example: name "L", level 80, charging and in the ear gives "L:80%+ ON" followed by four
     * spaces, which separate consecutive parts once they are appended.
     */
    public static String formatBatteryText(String name, int level, boolean charging, boolean inEar) {
        return name + ":" + level + "%" + (charging ? "+" : "") + (inEar ? " ON" : "") + "    ";
    }
}
