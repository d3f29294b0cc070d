/*
 * Shows a fixed lock notice whose title and text come from string resources, with the default
 * icon; the headset status and name passed in are not used.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import com.zalrelia.fenrilix.R;

import androidx.core.app.NotificationCompat;

import app.headset.state.HeadsetStatus;

/**
 * 锁定耳机通知
 *
 */
public class LockNotification extends BatteryNotification {

    public LockNotification(final Context context, final NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void updateNotification(HeadsetStatus status, String airPodName) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(context.getResources().getString(R.string.lock))
                .setContentText(context.getResources().getString(R.string.unlock_desp))
                .setSmallIcon(R.drawable.icon_notification_default);
        // Posted through the base class under the shared ID, so it replaces any battery
        // notification currently shown.
        showNotification(builder);
    }
}
