/*
 * Checks whether the app is exempt from battery optimization and asks the user for the exemption
 * through the system request screen. The request is sent only when the check reports no exemption,
 * so a device treated as exempt does not see it.
 */
package permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class BatteryOptimizations {

    /**
     * 请求忽略电池优化授权
     * @return 是否成功发起请求
     */
    public static boolean requestIgnoreBatteryOptimization(Activity activity, int requestCode) {
        // Returns false without asking when the app is already exempt, when no activity handles
        // the intent, or when starting it throws SecurityException.
        if (!isIgnoringBatteryOptimization(activity)) {
            Intent intent = createIgnoreBatteryIntent(activity);
            // Resolving first avoids ActivityNotFoundException on devices without this screen.
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(intent, requestCode);
                    return true;
                }catch (SecurityException e){
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    public static Intent createIgnoreBatteryIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package URI names this app as the one to exempt.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        return intent;
    }

    /**
     * 黑鲨手机直接视为已忽略电池优化
     */
    public static boolean isIgnoringBatteryOptimization(Context context) {
        if ("blackshark".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

}
