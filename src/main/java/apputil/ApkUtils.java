package apputil;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public class ApkUtils {

    /**
     * True only when the file reads as an APK of this app's own package; a missing, partial or
     * foreign file gives false.
     */
    public static boolean verifyApk(Context context, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        return info != null && context.getPackageName().equals(info.packageName);
    }
}
