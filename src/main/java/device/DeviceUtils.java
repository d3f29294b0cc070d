package device;

import android.app.KeyguardManager;
import android.content.Context;

import app.device.rom.RomTypeDetector;

/**
 * Device state queries.
 */
public class DeviceUtils {

    /**
     * Whether the keyguard (lock screen) is showing.
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Whether a setting changed on a system screen reaches the app only a moment after it
     * returns, as on the vendor ROMs RomTypeDetector knows.
     */
    public static boolean needsDelay(Context context) {
        return new RomTypeDetector().getRomType() != -1;
    }
}
