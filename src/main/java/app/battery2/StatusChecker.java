package app.battery2;

import app.headset.state.HeadsetStatus;

/**
 * A status is worth showing when it exists and reports at least one battery level.
 */
public class StatusChecker {

    public static boolean isValid(HeadsetStatus status) {
        return status != null && status.hasBatteryData();
    }
}
