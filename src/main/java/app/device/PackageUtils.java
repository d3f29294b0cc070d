/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Questions about other installed apps.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name answers false without a lookup.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package raises NameNotFoundException, which means it is not installed.
            return false;
        }
    }
}
