/*
 * Static location helpers: notifyLocation does nothing, isRequestSupported always returns false
 * and passThrough returns its location unchanged. isValidStatus and isRetryableError test fixed
 * sets of codes.
 */
package app.deviceid;

import android.location.Location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper {
    public static boolean enabled = true;
    public static final BaseListener noOpCallback = new BaseListener() {
    };

    public static void notifyLocation(TencentLocation location, Location systemLocation) {
    }

    public static boolean isRequestSupported(TencentLocationRequest request) {
        return false;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static boolean isValidStatus(int status) {
        // Accepts 0, 1, 3 and 4; 2 and every other value are rejected.
        return status == 0 || status == 1 || status == 3 || status == 4;
    }

    public static boolean isRetryableError(int errorCode) {
        // Only codes 10, 11 and 12 count as retryable.
        switch (errorCode) {
            case 10:
            case 11:
            case 12:
                return true;
            default:
                return false;
        }
    }

    public static TencentLocation passThrough(TencentLocation location, byte[] data) {
        return location;
    }
}
