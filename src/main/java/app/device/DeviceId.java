/*
 * Builds a device identifier by concatenating the MAC address, Android ID, serial number and UUID
 * from DeviceInfo and passing the result to Hasher.hash; separately reports manufacturer, brand
 * and model as one colon-separated string.
 */
package app.device;

import android.content.Context;
import android.os.Build;

public class DeviceId {

    public static String getDeviceId(Context context) {
        String macAddress = "";
        String androidId = "";
        String buildSerialNo = "";
        String uuid = "";

        // The parts are read in order, and the first exception stops reading, so the remaining
        // parts stay empty but the partial string is still hashed.
        try {
            macAddress = DeviceInfo.getMacAddress();
            androidId = DeviceInfo.getAndroidId();
            buildSerialNo = DeviceInfo.getSerialNumber(context);
            uuid = DeviceInfo.getUuid();
        } catch (Exception ex) {
            // keep the parts read so far
        }

        return Hasher.hash(context, macAddress + androidId + buildSerialNo + uuid);
    }

    public static String getDeviceModelInfo() {
        try {
            return Build.MANUFACTURER + ":"
                    + Build.BRAND + ":"
                    + Build.MODEL;
        } catch (Exception ex) {
            return "error";
        }
    }
}
