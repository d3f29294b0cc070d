package permission.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may follow the media sessions: notification listener access.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
