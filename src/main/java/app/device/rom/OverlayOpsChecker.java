package app.device.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Reads the draw-over-other-apps app-op directly, for ROMs whose Settings.canDrawOverlays does not
 * follow their own switch.
 */
public class OverlayOpsChecker {
    public static boolean checkPermission(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
