/*
 * Base for the headset notifications: it owns the channel, the fixed notification ID, the tap
 * intent and the choice of battery-level icon. The constructor creates the channel, subclasses
 * fill a NotificationCompat.Builder, and showNotification adds the shared settings and posts the
 * result. Every subclass posts under the same ID, so each post replaces the previous notification,
 * whichever subclass made it.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import androidx.annotation.RequiresApi;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import battery.BatteryLevel;
import app.fenrilix.core.AppSettings;
import app.headset.state.HeadsetStatus;

/**
 * 电量通知
 *
 */
public abstract class BatteryNotification {

    //  通知ID
    public final int NOTIFICATION_ID = 1;

    //  通知通道ID
    public final String CHANNEL_ID;

    // 通知通道名
    public final String CHANNEL_NAME;

    // 通知管理器
    public NotificationManager notificationManager;

    // 上下文
    public Context context;

    /**
     * CHANNEL_ID and CHANNEL_NAME must be assigned before createChannel, which reads them, and the
     * manager must be non-null because the channel is created here during construction.
     */
    public BatteryNotification(final Context context, final NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
        CHANNEL_ID = "HeadsetBattery";
        CHANNEL_NAME = "耳机电量通知";
        createChannel();
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        // Errors from the manager are printed and swallowed, so cancelling never throws to the
        // caller.
        try {
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电量图标
     *
     * @param status 耳机状态
     */
    public int getBatteryIcon(HeadsetStatus status) {
        // Maps the status to a level through BatteryLevel, then picks the icon for that level.
        return getIconForLevel(BatteryLevel.of(status).getLevel());
    }

    /**
     * 选择电池图标
     *
     * @param batteryLevel 电量等级
     * @return 电量图标
     */
    public int getIconForLevel(int batteryLevel) {
        // Levels fall into steps of ten: 75 gives icon 7, 100 or more gives 10, and anything under
        // 10, including negatives, gives 0. Icon style 1 uses the icon_notification_ set, and
        // every other style uses icon_notification_2_.
        int drawable;

        if (AppSettings.getInstance().getNotificationIconStyle() == 1) {
            if (batteryLevel >= 100) {
                drawable = R.drawable.icon_notification_10;
            } else if (batteryLevel >= 90) {
                drawable = R.drawable.icon_notification_9;
            } else if (batteryLevel >= 80) {
                drawable = R.drawable.icon_notification_8;
            } else if (batteryLevel >= 70) {
                drawable = R.drawable.icon_notification_7;
            } else if (batteryLevel >= 60) {
                drawable = R.drawable.icon_notification_6;
            } else if (batteryLevel >= 50) {
                drawable = R.drawable.icon_notification_5;
            } else if (batteryLevel >= 40) {
                drawable = R.drawable.icon_notification_4;
            } else if (batteryLevel >= 30) {
                drawable = R.drawable.icon_notification_3;
            } else if (batteryLevel >= 20) {
                drawable = R.drawable.icon_notification_2;
            } else if (batteryLevel >= 10) {
                drawable = R.drawable.icon_notification_1;
            } else {
                drawable = R.drawable.icon_notification_0;
            }
            return drawable;
        } else {
            if (batteryLevel >= 100) {
                drawable = R.drawable.icon_notification_2_10;
            } else if (batteryLevel >= 90) {
                drawable = R.drawable.icon_notification_2_9;
            } else if (batteryLevel >= 80) {
                drawable = R.drawable.icon_notification_2_8;
            } else if (batteryLevel >= 70) {
                drawable = R.drawable.icon_notification_2_7;
            } else if (batteryLevel >= 60) {
                drawable = R.drawable.icon_notification_2_6;
            } else if (batteryLevel >= 50) {
                drawable = R.drawable.icon_notification_2_5;
            } else if (batteryLevel >= 40) {
                drawable = R.drawable.icon_notification_2_4;
            } else if (batteryLevel >= 30) {
                drawable = R.drawable.icon_notification_2_3;
            } else if (batteryLevel >= 20) {
                drawable = R.drawable.icon_notification_2_2;
            } else if (batteryLevel >= 10) {
                drawable = R.drawable.icon_notification_2_1;
            } else {
                drawable = R.drawable.icon_notification_2_0;
            }
            return drawable;
        }
    }

    /**
     * 点击电量信息，跳转的Activity
     *
     * @return pendingIntent
     */
    public PendingIntent createContentIntent() {
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 with no update flag, so each call yields a PendingIntent for the same
        // splash intent; Android 12 and later require an explicit mutability flag such as
        // FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 创建通知大图标
     *
     * @param status 状态
     * @return 大通知图标
     */
    @RequiresApi(api = 23)
    public Icon createLargeIcon(HeadsetStatus status) {
        // The drawable must be a BitmapDrawable or the cast throws; the status argument does not
        // affect the icon.
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.icon_airpods)).getBitmap();
        return Icon.createWithBitmap(bitmap);
    }

    /**
     * 创建通知通道
     */
    public final void createChannel() {
        //  兼容 Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. This one has default importance, with sound,
            // vibration and lights turned off, and it does not bypass Do Not Disturb.
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setVibrationPattern(null);
            channel.enableLights(false);
            channel.setBypassDnd(false);

            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void postNotification(Notification notification) {
        // The no-clear and ongoing flags stop the user from swiping the notification away.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        try {
            // Posting errors are printed and swallowed.
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示电量通知
     *
     * @param builder builder
     */
    public void showNotification(NotificationCompat.Builder builder) {
        // Applied to every subclass's builder: the notification is public on the lock screen,
        // ongoing, and opens the splash screen when tapped.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setFullScreenIntent(null, false)
                .setContentIntent(createContentIntent());

        postNotification(builder.build());
    }

    /**
     * 更新通知
     *
     * @param status     耳机状态
     * @param airPodName 耳机名
     */
    public abstract void showNotification(HeadsetStatus status, String airPodName);

}
