/*
 * Builds the headset battery notification from a HeadsetStatus. updateNotification asks
 * buildRemoteViews for a custom layout, chosen by the type id in AppSettings or, for other ids, by
 * the status mode. That layout is either a two-bud view with left, right and case rows or a
 * single-battery view. Each battery row shows a drawn battery bitmap when the level is known and a
 * text placeholder otherwise, and text colors and drawings follow the dark-mode setting. The
 * finished builder goes to showNotification in BatteryNotification, which posts it under the
 * shared notification ID.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.BatteryIndependentView;

import androidx.core.app.NotificationCompat;

import device.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.fenrilix.core.AppSettings;
import app.setting.option.AirPodsModelOptions;
import app.util.DisplayUtils;
import app.headset.state.HeadsetStatus;

/**
 * 耳机电量通知
 *
 */
public class AirPodsNotification extends BatteryNotification {

    public AirPodsNotification(final Context context, final NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    public final void setPowerBeatsProImages(RemoteViews notificationView) {
        setImageResources(
                notificationView,
                R.drawable.powerbestspro_left,
                R.drawable.powerbestspro_right,
                R.drawable.powerbestspro_case);
    }

    @Override
    public void updateNotification(HeadsetStatus status, String airPodName) {
        // Uses the channel that the base constructor created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // A null view leads to a plain title and error text instead of the custom layout.
        RemoteViews notificationView = buildRemoteViews(status, airPodName);
        if (notificationView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // custom view below android 12
                builder.setSmallIcon(getBatteryIcon(status)).setCustomContentView(notificationView);
            } else {
                // android 12+: also set the expanded view and a style
                builder
                        .setSmallIcon(getBatteryIcon(status))
                        .setCustomContentView(notificationView)
                        .setCustomBigContentView(notificationView)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        } else {
            // 通知错误信息
            builder.setContentTitle(NotificationTexts.getTitle(context, status))
                    .setSmallIcon(getBatteryIcon(status))
                    .setContentText(airPodName + "  error..");
        }

        // showNotification adds the shared flags and tap intent and posts under NOTIFICATION_ID,
        // replacing any earlier notification from this class or its siblings.
        showNotification(builder);
    }

    /**
     * Fills one battery row: a known level hides the text view and shows a bitmap from
     * createBatteryBitmap, while HeadsetStatus.UNSET_VALUE hides the image and shows text instead.
     */
    public final void setBatteryRow(
            RemoteViews remoteViews,
            int batteryLevel,
            boolean isCharging,
            int batteryImageViewId,
            int batteryTextViewId,
            boolean isDarkMode) {
        if (batteryLevel != HeadsetStatus.UNSET_VALUE) {
            remoteViews.setViewVisibility(batteryImageViewId, View.VISIBLE);
            remoteViews.setViewVisibility(batteryTextViewId, View.GONE);
            Bitmap batteryBitmap =
                    createBatteryBitmap(batteryLevel, isCharging, isDarkMode);
            remoteViews.setImageViewBitmap(batteryImageViewId, batteryBitmap);
        } else {
            remoteViews.setViewVisibility(batteryImageViewId, View.GONE);
            remoteViews.setViewVisibility(batteryTextViewId, View.VISIBLE);
            // The level here is always UNSET_VALUE, so formatBattery gives "-".
            remoteViews.setTextViewText(batteryTextViewId, formatBattery(batteryLevel));
        }
    }

    public final void setShapeVisibility(RemoteViews notificationView, int viewId, boolean show) {
        if (show) {
            notificationView.setViewVisibility(viewId, View.VISIBLE);
        } else {
            notificationView.setViewVisibility(viewId, View.GONE);
        }
    }

    /**
     * Inflates a throwaway layout, sets its battery view to the level, charging state and theme,
     * and renders it to a square bitmap 50dp wide, converted to pixels for the screen density.
     */
    public final Bitmap createBatteryBitmap(int batteryLevel, boolean isCharging, boolean isDarkMode) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_inflate, null, false);
        BatteryIndependentView batteryView = view.findViewById(R.id.battery);
        batteryView.setBattery(batteryLevel, isCharging, isDarkMode);
        int size = DisplayUtils.dpToPx(context, 50f);
        return BitmapUtils.fromView(view, size, size);
    }

    /**
     * Turns a level into text: 85 gives "85%" and UNSET_VALUE gives "-".
     */
    public final String formatBattery(int bat) {
        if (bat == HeadsetStatus.UNSET_VALUE) {
            return "-";
        } else {
            return bat + "%";
        }
    }

    /**
     * Two-bud layout: mode picks the left, right and case images, and a mode not listed leaves
     * those image views untouched.
     */
    public final RemoteViews buildTwoBudsView(HeadsetStatus status, int mode, String name) {
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_big_image);

        switch (mode) {
            case 1:
            case 2:
            case 5:
                setAirPods1Images(notificationView);
                break;
            case 17:
            case 19:
                setAirPods3Images(notificationView);
                break;
            case 3:
            case 7:
            case 21:
            case 22:
                setAirPodsProImages(notificationView);
                break;
            case 11:
                setPowerBeatsProImages(notificationView);
                break;
            case 18:
                setImageResources(
                        notificationView,
                        R.drawable.beats_studio_buds_left,
                        R.drawable.beats_studio_buds_right,
                        R.drawable.beats_studio_buds_case);
                break;
            case 20:
                setImageResources(
                        notificationView,
                        R.drawable.beats_fit_pro_left,
                        R.drawable.beats_fit_pro_right,
                        R.drawable.beats_fit_pro_case);
                break;
        }

        // 显示电量数值
        int textColor = getTextColor();
        boolean isDarkMode = isDarkMode();
        notificationView.setTextColor(R.id.tv_left, textColor);
        notificationView.setTextColor(R.id.tv_right, textColor);
        // 左右耳电量
        setBatteryRow(
                notificationView,
                status.getLeftBattery(),
                status.isLeftCharging(),
                R.id.iv_left_battery,
                R.id.tv_left,
                isDarkMode);
        setBatteryRow(
                notificationView,
                status.getRightBattery(),
                status.isRightCharging(),
                R.id.iv_right_battery,
                R.id.tv_right,
                isDarkMode);

        // The in-ear shape images are shown per side only when the model options report legacy
        // features; otherwise both stay hidden.
        if (AirPodsModelOptions.getInstance().hasLegacyFeatures()) {
            setShapeVisibility(notificationView, R.id.iv_left_shape, status.isLeftInEar());
            setShapeVisibility(notificationView, R.id.iv_right_shape, status.isRightInEar());
        } else {
            notificationView.setViewVisibility(R.id.iv_left_shape, View.GONE);
            notificationView.setViewVisibility(R.id.iv_right_shape, View.GONE);
        }

        // The case image and its battery drawing are shown or hidden together, depending on
        // whether the case level is known.
        int caseBattery = status.getCaseBattery();
        // 仓电量
        if (caseBattery == HeadsetStatus.UNSET_VALUE) {
            notificationView.setViewVisibility(R.id.iv_case, View.GONE);
            notificationView.setViewVisibility(R.id.iv_case_battery, View.GONE);
        } else {
            notificationView.setViewVisibility(R.id.iv_case, View.VISIBLE);
            notificationView.setViewVisibility(R.id.iv_case_battery, View.VISIBLE);
            Bitmap batteryBitmap = createBatteryBitmap(
                    status.getCaseBattery(), status.isCaseCharging(), isDarkMode);
            notificationView.setImageViewBitmap(R.id.iv_case_battery, batteryBitmap);
        }

        setNameAndRefreshTime(notificationView, name, textColor);

        return notificationView;
    }

    /**
     * Single-battery layout: mode picks the one headset image, and an unlisted mode leaves it
     * untouched.
     */
    public final RemoteViews buildOneBatteryView(HeadsetStatus status, int mode, String name) {
        RemoteViews notificationView =
                new RemoteViews(context.getPackageName(), R.layout.notification_one_battery);
        switch (mode) {
            case 16:
                setHeadsetImage(notificationView, R.drawable.airpods_max_2);
                break;
            case 15:
                setHeadsetImage(notificationView, R.drawable.beatsflex_2);
                break;
            case 13:
                setHeadsetImage(notificationView, R.drawable.powerbeats_4_2);
                break;
            case 12:
                setHeadsetImage(notificationView, R.drawable.powerbeats_3_2);
                break;
            case 10:
                setHeadsetImage(notificationView, R.drawable.beats_studio_3);
                break;
            case 14:
                setHeadsetImage(notificationView, R.drawable.beats_solo_pro);
                break;
            case 8:
                setHeadsetImage(notificationView, R.drawable.beats_solo_3);
                break;
            case 9:
                setHeadsetImage(notificationView, R.drawable.beatsx_2);
                break;
        }

        int textColor = getTextColor();
        boolean isDarkMode = isDarkMode();
        notificationView.setTextColor(R.id.tv_battery, textColor);

        // This layout has one battery row, fed from the right-side level and charging flag.
        setBatteryRow(
                notificationView,
                status.getRightBattery(),
                status.isRightCharging(),
                R.id.iv_headset_battery,
                R.id.tv_battery,
                isDarkMode);

        setNameAndRefreshTime(notificationView, name, textColor);

        return notificationView;
    }

    /**
     * Known type ids pick a layout and image set directly. Any other value defers to the
     * mode reported by the status.
     */
    public final RemoteViews buildRemoteViews(HeadsetStatus status, String name) {
        // Ids in the first list go to the two-bud layout and those in the second to the
        // single-battery layout, with the id passed on as the mode; for example, typeId 13 builds
        // a single-battery view with the powerbeats_4_2 image.
        int typeId = AppSettings.getInstance().getAirpodsTypeId();

        switch (typeId) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return buildTwoBudsView(status, typeId, name);
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return buildOneBatteryView(status, typeId, name);
            default:
                // Any other type id, such as 0 or 4, defers to the status mode through
                // buildFallbackView.
                return buildFallbackView(status, status.getMode(), name);
        }
    }

    /**
     * Maps a status mode onto one of the ids the two builders know. For example, mode 3 becomes
     * single-battery id 12, which shows the powerbeats_3_2 image, while mode 14 or 20 becomes
     * two-bud id 3 with the setAirPodsProImages set. Modes 2 and 15 and every unlisted value use
     * two-bud id 1.
     */
    public final RemoteViews buildFallbackView(HeadsetStatus status, int mode, String name) {
        switch (mode) {
            case 3:
                return buildOneBatteryView(status, 12, name);
            case 5:
                return buildOneBatteryView(status, 9, name);
            case 6:
                return buildOneBatteryView(status, 8, name);
            case 9:
                return buildOneBatteryView(status, 10, name);
            case 10:
                return buildOneBatteryView(status, 16, name);
            case 11:
                return buildTwoBudsView(status, 11, name);
            case 12:
                return buildOneBatteryView(status, 8, name);
            case 13:
                return buildOneBatteryView(status, 12, name);
            case 14:
            case 20:
                return buildTwoBudsView(status, 3, name);
            case 16:
                return buildOneBatteryView(status, 9, name);
            case 17:
                return buildTwoBudsView(status, 18, name);
            case 18:
                return buildTwoBudsView(status, 20, name);
            case 19:
                return buildTwoBudsView(status, 17, name);
            case 2:
            case 15:
            default:
                return buildTwoBudsView(status, 1, name);
        }
    }

    /**
     * 根据主题获取字体颜色
     */
    public final int getTextColor() {
        // Dark mode uses white text; otherwise the text_main color is used.
        if (isDarkMode()) {
            return context.getResources().getColor(R.color.white);
        } else {
            return context.getResources().getColor(R.color.text_main);
        }
    }

    /**
     * 获取刷新时间
     */
    public final String getRefreshTime() {
        // A 24-hour clock, so 9:05 pm gives "21:05", appended directly after the refresh_time
        // string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String format = simpleDateFormat.format(date);
        return context.getResources().getString(R.string.refresh_time) + format;
    }

    /**
     * 是否使用深色主题
     */
    public final boolean isDarkMode() {
        // Dark mode is tied to notification type id 3 only; every other id uses the light colors.
        return AppSettings.getInstance().getNotificationTypeId() == 3;
    }

    /**
     * 设置耳机图片
     */
    public final void setImageResources(
            RemoteViews notificationView,
            int leftImageId,
            int rightImageId,
            int caseImageId) {
        // The case image is set even when buildTwoBudsView later hides it for an unknown case
        // level.
        notificationView.setImageViewResource(R.id.iv_left, leftImageId);
        notificationView.setImageViewResource(R.id.iv_right, rightImageId);
        notificationView.setImageViewResource(R.id.iv_case, caseImageId);
    }

    public final void setAirPods1Images(RemoteViews notificationView) {
        setImageResources(
                notificationView,
                R.drawable.airpods1_left,
                R.drawable.airpods1_right,
                R.drawable.airpods1_case);
    }

    public final void setAirPods3Images(RemoteViews notificationView) {
        setImageResources(
                notificationView,
                R.drawable.airpods3_left,
                R.drawable.airpods3_right,
                R.drawable.airpods3_case);
    }

    public final void setAirPodsProImages(RemoteViews notificationView) {
        setImageResources(
                notificationView,
                R.drawable.airpodspro_left,
                R.drawable.airpodspro_right,
                R.drawable.airpodspro_case);
    }

    public final void setHeadsetImage(RemoteViews notificationView, int imageId) {
        notificationView.setImageViewResource(R.id.iv_headset, imageId);
    }

    /**
     * Name and refresh time share the theme text color; the time is taken when the view is built,
     * not when it is shown.
     */
    public final void setNameAndRefreshTime(RemoteViews notificationView, String name, int textColor) {
        notificationView.setTextViewText(R.id.tv_airpods_name, name);
        notificationView.setTextColor(R.id.tv_airpods_name, textColor);
        notificationView.setTextViewText(R.id.tv_refresh_time, getRefreshTime());
        notificationView.setTextColor(R.id.tv_refresh_time, textColor);
    }

}
