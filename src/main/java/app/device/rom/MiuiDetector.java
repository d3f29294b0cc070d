package app.device.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * MIUI: its version, its "start in background" permission and its app permission editor.
 */
public class MiuiDetector {
    /**
     * MIUI's app-op for starting activities from the background.
     */
    public static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemProps.get("ro.miui.ui.version.name"));
    }

    /**
     * The major version, e.g. 12 for "V12" and "V125"; -1 when the device is not MIUI.
     */
    public static int getVersion() {
        int version = SystemProps.getLeadingNumber("ro.miui.ui.version.name");
        return version >= 100 ? version / 10 : version;
    }

    /**
     * Whether the app may start activities from the background; false when it cannot be read.
     */
    public static boolean checkPermission(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) checkOp.invoke(manager, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens MIUI's permission editor for this app; false when it cannot be opened.
     */
    public static boolean applyPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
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
