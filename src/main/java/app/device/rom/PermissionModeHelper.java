package app.device.rom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * vivo's "start in background" state for this app, read from its permission manager; 0 means
 * allowed.
 */
public class PermissionModeHelper {
    public static final Uri START_BG_ACTIVITY =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");

    /**
     * 1 (not allowed) when the state cannot be read.
     */
    public static int getMode(Context context) {
        try (Cursor cursor = context.getContentResolver().query(START_BG_ACTIVITY, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("currentstate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
