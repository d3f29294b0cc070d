/*
 * Reads the running app's own version code and version name from PackageManager, looking the
 * package up by the context's package name; both methods return a default instead of throwing when
 * the lookup fails.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppVersion {

    public static long getVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Android P and later expose the version code as a long; earlier releases only have
            // the int field.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // The failure is logged and 0 is returned as the code.
            Log.e("", ex.getMessage());
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e("", ex.getMessage());
        }
        return versionName;
    }
}
