package app.device.rom;

import android.text.TextUtils;

/**
 * Tells a HarmonyOS device by its platform version property.
 */
public class HarmonyOsDetector {
    public static boolean isHarmonyOs() {
        return !TextUtils.isEmpty(SystemProps.get("hw_sc.build.platform.version"));
    }
}
