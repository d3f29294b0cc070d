package notification;

import android.app.NotificationManager;
import android.content.Context;

import com.zalrelia.fenrilix.R;

import g0.p_2;

import app.headset.state.HeadsetStatus;

/**
 * 锁定耳机通知
 *
 */
public class LockNotification extends BatteryNotification {

    public LockNotification(final Context context, final NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    /**
     * The text comes only from resources, so the content is the same for every status. Posting
     * under the shared ID replaces any battery notification.
     */
    @Override
    public void updateNotification(HeadsetStatus status, String airPodName) {
        p_2.g_2 builder = new p_2.g_2(context, CHANNEL_ID);
        builder.O(context.getResources().getString(R.string.lock))
                .N(context.getResources().getString(R.string.unlock_desp))
                .r0(R.drawable.icon_notification_default);
        showNotification(builder);
    }
}
