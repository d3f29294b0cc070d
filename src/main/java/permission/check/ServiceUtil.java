package permission.check;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens vivo's background popup permission for this app, and ends the app's screens.
 */
public class ServiceUtil {

    /**
     * vivo's permission detail screen; the app's details page when that cannot be opened.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("secure.intent.action.softPermissionDetail");
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intent.putExtra("packagename", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    /**
     * Finishes this activity and every one below it in the app's task.
     */
    public static void finishAll(Activity activity) {
        activity.finishAffinity();
    }
}
