/*
 * Answers whether an accessibility service of this app, named by class, is enabled in the secure
 * settings and also running, and opens the system accessibility settings. isRunning checks the
 * setting first, so a service that runs while disabled counts as not running.
 */
package island.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

/**
 * Checks an accessibility service of this app by class name and opens the accessibility settings.
 */
public class ServiceChecker {

    /**
     * True when the service is enabled in the accessibility settings.
     */
    public static boolean isServiceEnabled(Context context, String cls) {
        // The setting holds flattened component names joined by ':'; null or empty means no
        // service is enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // cls must be the full class name, because unflattenFromString expands a short '.Name'
        // entry to the full name; a malformed entry gives null, which never equals the component.
        ComponentName component = new ComponentName(context.getPackageName(), cls);
        for (String name : enabled.split(":")) {
            ComponentName enabledComponent = ComponentName.unflattenFromString(name);
            if (component.equals(enabledComponent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the service is enabled and running in this app.
     */
    public static boolean isRunning(Context context, String cls) {
        if (!isServiceEnabled(context, cls)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the class name of each running service is compared, not its package.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (cls.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
