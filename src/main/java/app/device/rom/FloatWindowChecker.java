package app.device.rom;

import android.content.Context;

/**
 * Floating-window permission, read from its app-op.
 */
public class FloatWindowChecker {
    public static boolean checkPermission(Context context) {
        return OverlayOpsChecker.checkPermission(context);
    }
}
