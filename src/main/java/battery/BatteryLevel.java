package battery;

import app.headset.state.HeadsetStatus;

/**
 * The one level a status-bar icon shows for a headset: the lower of the known earbud levels, else
 * the case level, else UNSET_VALUE.
 */
public class BatteryLevel {
    public final int level;

    public BatteryLevel(int level) {
        this.level = level;
    }

    public static BatteryLevel of(HeadsetStatus status) {
        int left = status.getLeftBattery();
        int right = status.getRightBattery();
        if (left == HeadsetStatus.UNSET_VALUE) {
            left = right;
        }
        if (right == HeadsetStatus.UNSET_VALUE) {
            right = left;
        }
        int level = Math.min(left, right);
        if (level == HeadsetStatus.UNSET_VALUE) {
            level = status.getCaseBattery();
        }
        return new BatteryLevel(level);
    }

    public int getLevel() {
        return level;
    }
}
