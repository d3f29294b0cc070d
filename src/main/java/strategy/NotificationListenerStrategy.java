package strategy;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Notification access, which lets the app reach other apps' media sessions.
 */
public class NotificationListenerStrategy extends WarnStrategy {
    public NotificationListenerStrategy(Activity activity, String warnText) {
        super(activity, warnText);
    }

    @Override
    public boolean openPermission() {
        return startSettings(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
