/*
 * Opens this app's own page of system notification settings, naming it by package; startSettings
 * returns false, instead of throwing, when no screen handles it.
 */
package strategy;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * The app's own notifications.
 */
public class NotificationStrategy extends WarnStrategy {
    public NotificationStrategy(Activity activity, String warnText) {
        super(activity, warnText);
    }

    @Override
    public boolean openPermission() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        return startSettings(intent);
    }
}
