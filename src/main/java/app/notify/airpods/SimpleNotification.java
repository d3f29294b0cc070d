/*
 * Posts a text-only notification using a fresh builder on each call. It carries the summary from
 * NotificationText.getSummaryText, the device name, and the state-dependent small icon from
 * BaseNotification. NotificationController uses it for the Simple priority.
 */
package app.notify.airpods;

import androidx.core.app.NotificationCompat;
import notification.BatteryNotification;

import app.headset.state.HeadsetStatus;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 这是最简单的文字通知栏
 */
public class SimpleNotification extends BatteryNotification {

    public SimpleNotification(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void showNotification(HeadsetStatus state, String finalDeviceName) {
        String summaryText = NotificationText.getSummaryText(context, state);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        mBuilder.setContentTitle(summaryText)
                .setSmallIcon(getBatteryIcon(state))
                .setContentText(finalDeviceName);
        showNotification(mBuilder);
    }
}
