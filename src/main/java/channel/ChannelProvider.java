/*
 * Answers app-state questions. The install channel comes from manifest meta-data, first launch and
 * login come from AppPreferences flags, and network reachability comes from ConnectivityManager.
 * ActivityManager tells whether this app's process is in the foreground. Each method works from
 * the given context and holds no state of its own.
 */
package channel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import app.fenrilix.core.AppPreferences;

/**
 * The install channel and the app's state questions behind ChannelFacade.
 */
public class ChannelProvider {

    /**
     * The market key written as the "CHANNEL" meta-data of the application, or null without one.
     */
    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also gives null when the key is absent or holds a non-string value.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True until the user has been shown the agreement.
     */
    public boolean isFirstLaunch(Context context) {
        return !AppPreferences.getInstance().getHasShowAgreement();
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // A null process list is treated as not foreground.
        if (processes == null) {
            return false;
        }
        // Matches the process whose name equals the package name, so only the main process counts,
        // and the first match decides.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible returns
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public boolean isLoggedIn(Context context) {
        return AppPreferences.getInstance().getLoggedIn();
    }
}
