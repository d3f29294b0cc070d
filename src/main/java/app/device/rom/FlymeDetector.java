package app.device.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Flyme: tells the ROM by its display id and opens its app permission screen.
 */
public class FlymeDetector {
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * Opens Flyme's permission screen for this app; false when it cannot be opened.
     */
    public static boolean applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
