package app.device.rom;

import android.content.Context;

/**
 * EMUI (Huawei): its version and its popup-window permission.
 */
public class VendorRomDetector {
    /**
     * The major version, e.g. 10 for "EmotionUI_10.1.0"; -1 when the device is not EMUI.
     */
    public static int getVersion() {
        return SystemProps.getLeadingNumber("ro.build.version.emui");
    }

    public static boolean checkPermission(Context context) {
        return OverlayOpsChecker.checkPermission(context);
    }
}
