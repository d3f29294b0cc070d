/*
 * Posts a fixed placeholder notification that ignores the battery state and the device name. It
 * uses the unknow and notify_invalid strings and the tile icon on the inherited channel.
 * NotificationController picks it for the NoPriority case.
 */
package app.notify.airpods;

import androidx.core.app.NotificationCompat;
import notification.BatteryNotification;

import app.headset.state.HeadsetStatus;

import android.app.NotificationManager;
import android.content.Context;

import com.zalrelia.fenrilix.R;

/**
 * 极简版通知栏
 */
public class MinimalNotification extends BatteryNotification {
    public MinimalNotification(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void showNotification(HeadsetStatus state, String finalDeviceName) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setContentTitle(context.getResources().getString(R.string.unknow))
                .setContentText(context.getResources().getString(R.string.notify_invalid))
                .setSmallIcon(R.drawable.tile);
        showNotification(mBuilder);
    }
}
