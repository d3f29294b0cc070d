/*
 * Opens the system installer for an APK file. Both install methods build an ACTION_VIEW intent
 * with the APK MIME type, use a FileProvider content URI on Android 7.0 (N) and later or a plain
 * file URI before that, check that some activity resolves the intent, and then start it.
 * installApkInternal returns the outcome as a boolean, while installApkOrShowError shows the
 * install-failed toast when an exception is thrown.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zalrelia.fenrilix.R;

import java.io.File;
import java.util.List;

import app.util.ToastUtils;

public class ApkInstaller {


    public static void showInstallFailed(Context context) {
        String msg = context.getResources().getString(R.string.install_fail);
        ToastUtils.showLongToast(msg);
    }

    public static void installApk(Context context,String path) {
        installApkInternal(context,null, path);
    }

    public static boolean installApkFile(Context context, File apkFile) {
        return installApkInternal(context, apkFile, null);
    }

    /**
     * A given File is used ahead of the path, and with neither the result is false. Returns true
     * only once the intent has started; no resolving activity or any exception gives false.
     */
    public static boolean installApkInternal(Context context, File apkFile, String apkPath) {
        if (apkFile == null && apkPath == null) {
            return false;
        }
        if (apkFile == null) {
            apkFile = new File(apkPath);
        }

        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which
        // both branches set; setFlags clears earlier flags, so the other flags are added after it.
        Context applicationContext = context.getApplicationContext();

        Uri uri = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority must match the provider declared as package name plus
                // ".fileprovider"; getUriForFile throws IllegalArgumentException for files outside
                // its configured paths, and the catch turns that into false.
                uri = FileProvider.getUriForFile(applicationContext
                        , applicationContext.getPackageName() + ".fileprovider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            List<ResolveInfo> list = applicationContext.getPackageManager().queryIntentActivities(intent,
                    0);
            if (list.size() > 0) {
                applicationContext.startActivity(intent);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Starts from the activity itself, so on N and later only the read grant is set.
     */
    public static void installApkOrShowError(FragmentActivity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(path);

        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent,
                    0);
            if (list.size() > 0) {
                activity.startActivity(intent);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApkInstaller.showInstallFailed(activity);
    }

}
