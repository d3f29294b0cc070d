package platform;

import android.app.ActivityManager;
import android.os.Build;

/**
 * Checks that depend on the Android release the app runs on.
 */
public class BuildUtil {

    /**
     * Whether a plain startService may be called now: always below Android 8; from Android 8 on
     * the background limits allow it only while the app's process is in the foreground.
     */
    public static boolean canStartService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }
}
