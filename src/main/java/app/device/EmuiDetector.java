package app.device;

import android.content.Context;
import android.os.Build;

import app.device.rom.HarmonyOsDetector;

/**
 * Tells Huawei phones apart: EMUI (a Huawei or Honor build) and, among them, HarmonyOS.
 */
public class EmuiDetector {

    public static boolean isEmui(Context context) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHarmony(Context context) {
        return HarmonyOsDetector.isHarmonyOs();
    }
}
