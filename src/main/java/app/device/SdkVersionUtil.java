/*
 * Reports whether the device runs below Android 12, API level 31.
 */
package app.device;

import android.os.Build;

public class SdkVersionUtil {

    public static boolean isBelowAndroid12(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }
}
