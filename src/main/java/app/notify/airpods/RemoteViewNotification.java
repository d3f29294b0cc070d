/*
 * Builds a notification whose body is a custom RemoteViews layout showing earbud and case battery
 * levels. showNotification calls buildView, which picks a layout from the icon type in
 * AppSettings. When that type is in neither of its lists, buildViewForType picks one from the
 * device model in the BatteryState, mapping models onto the same type numbers. buildNormalView and
 * buildCompactView then set artwork, battery rows, visibility, colours and the title/time line
 * through the small helpers. Battery images are drawn by inflating a BatteryIndependentView and
 * rendering it to a bitmap, and text colour and bitmap styling both follow whether the notify
 * style setting equals 3.
 */
package app.notify.airpods;

import androidx.core.app.NotificationCompat;
import notification.BatteryNotification;

import app.setting.option.AirPodsModelOptions;
import app.util.BitmapUtils;
import app.headset.state.HeadsetStatus;
import app.fenrilix.core.AppSettings;
import app.util.DisplayUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.BatteryIndependentView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 这是最复杂的一个，用于显示自定义 UI 的通知
 */
public class RemoteViewNotification extends BatteryNotification {
    /**
     * The context and manager go straight to BaseNotification; the inherited context is later used
     * for inflation, resources and the package name of every RemoteViews built here.
     */
    public RemoteViewNotification(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }

    @Override
    public void showNotification(HeadsetStatus state, String name) {
        // A fresh builder is made on the inherited channelId for every call, so nothing set for an
        // earlier notification carries over.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        RemoteViews remoteViews;

        remoteViews = buildView(state, name);

        if (null != remoteViews) {
            // SDK 31 is Android 12. Below it, only the one custom view is handed to the builder.
            // From 31 on, the same RemoteViews object is also passed to a second builder call, and
            // a new D_2.q_2 instance is set as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Android 11 及以下
                mBuilder.setSmallIcon(getBatteryIcon(state))
                        .setCustomContentView(remoteViews);
            } else {
                // Android 12 或更高
                mBuilder.setSmallIcon(getBatteryIcon(state))
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(remoteViews)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
            // Posting is left to BaseNotification, which the simple and minimal styles share.
            showNotification(mBuilder);
        } else {
            // Fallback without a custom view: the builder gets the same summary line
            // SimpleNotification uses, plus the device name with an error suffix.
            String summaryText = NotificationText.getSummaryText(context, state);
            mBuilder.setContentTitle(summaryText)
                    .setSmallIcon(getBatteryIcon(state))
                    .setContentText(name + "  error..");
            showNotification(mBuilder);
        }
    }

    /**
     * Called by buildCompactView to set the single device image of the compact layout,
     * image_view_icon.
     */
    public final void setIconResource(RemoteViews remoteViews, int resourceId) {
        remoteViews.setImageViewResource(R.id.image_view_icon, resourceId);
    }

    /**
     * Title and time get the same colour from getTextColor, so they match the battery text. The
     * time string comes from getCurrentTime and therefore starts with the app name before the
     * HH:mm clock.
     */
    public final void setTitleAndTime(RemoteViews remoteViews, String title, int textColor) {
        remoteViews.setTextViewText(R.id.text_view_title, title);
        remoteViews.setTextColor(R.id.text_view_title, textColor);

        remoteViews.setTextViewText(R.id.text_view_time, getCurrentTime());
        remoteViews.setTextColor(R.id.text_view_time, textColor);
    }

    /**
     * Reached for icon type 11, and through buildViewForType for device model 11; its drawables
     * differ from those of applyDefaultIcons.
     */
    public final void setDefaultIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews,
                R.drawable.notify_default_left,
                R.drawable.notify_default_right,
                R.drawable.notify_default_case);
    }

    /**
     * Each battery slot has an image view for a known level and a text view as its fallback, and
     * exactly one of the two is made visible. With a level, the image gets a newly drawn bitmap
     * from createBatteryBitmap. With NO_BATTERY the text view shows instead, and since battery
     * equals NO_BATTERY in that branch, formatBatteryLevel always yields "-" there. Callers pass a
     * text view id as imageProgressViewId.
     */
    public final void updateBatteryRow(RemoteViews remoteViews, int battery, boolean isCharging,
                                       int imageProgressId, int imageProgressViewId, boolean isNotificationDarkMode) {
        if (battery != HeadsetStatus.UNSET_VALUE) {
            remoteViews.setViewVisibility(imageProgressId, View.VISIBLE);
            remoteViews.setViewVisibility(imageProgressViewId, View.GONE);
            remoteViews.setImageViewBitmap(imageProgressId,
                    createBatteryBitmap(battery, isCharging, isNotificationDarkMode));
        } else {
            remoteViews.setViewVisibility(imageProgressId, View.GONE);
            remoteViews.setViewVisibility(imageProgressViewId, View.VISIBLE);
            remoteViews.setTextViewText(imageProgressViewId, formatBatteryLevel(battery));
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden ear-status icon takes no room in the layout.
     */
    public final void setRowVisible(RemoteViews remoteViews, int imageViewId, boolean isOpen) {
        if (isOpen) {
            remoteViews.setViewVisibility(imageViewId, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(imageViewId, View.GONE);
        }
    }


    /**
     * 将 Battery 进度条绘制成 Bitmap ，提供给  ImageView 或者 RemoteView 使用
     *
     * @param battery     电量
     * @param charging    是否正在充电
     * @param isDarkTheme 是否为深色样式
     * @return 绘制好的 Bitmap
     */
    public final Bitmap createBatteryBitmap(int battery, boolean charging, boolean isDarkTheme) {
        // 0. 加载 布局
        View view = LayoutInflater.from(context)
                .inflate(R.layout.remoteview_bettery_caculater_view,
                        null,
                        false);

        // 1. 替换成对应的电池图标；接入自定义Layout
        BatteryIndependentView liquidView = view.findViewById(R.id.liquid_view);
        // A new view is inflated on every call with a null parent and never attached. setBattery
        // must run before the view is drawn, so the bitmap reflects this level, charging flag and
        // theme.
        liquidView.setBattery(battery, charging, isDarkTheme);

        // 2. 绘制成 Bitmap
        int width = DisplayUtils.dpToPx(context, 50.0F);
        // The bitmap is square: both sides use the pixel size DisplayUtils.dpToPx returns for 50
        // dp.
        int height = width;
        return BitmapUtils.fromView(view, width, height);
    }

    /**
     * Example: 80 gives "80%" and NO_BATTERY gives "-".
     */
    public final String formatBatteryLevel(int battery) {
        if (battery == HeadsetStatus.UNSET_VALUE) {
            return "-";
        } else {
            return battery + "%";
        }
    }

    /**
     * Fills the full layout, which has left, right and case slots. type only selects the earbud
     * and case artwork; a type missing from the switch leaves the images the layout file already
     * has.
     */
    public final RemoteViews buildNormalView(HeadsetStatus state, int type, String name) {
        RemoteViews normalRemoteView = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);

        switch (type) {
            case 1:
            case 2:
            case 5:
                applyDefaultIcons(normalRemoteView);
                break;
            case 3:
            case 7:
            case 21:
            case 22:
            case 23:
            case 24:
                applyAltIcons(normalRemoteView);
                break;
            case 11:
                setDefaultIcons(normalRemoteView);
                break;
            case 17:
            case 19:
                applyLargeIcons(normalRemoteView);
                break;
            case 18:
                setBatteryIcons(normalRemoteView,
                        R.drawable.notify_beatsx_left,
                        R.drawable.notify_beatsx_right,
                        R.drawable.notify_beatsx_case);
                break;
            case 20:
                setBatteryIcons(normalRemoteView,
                        R.drawable.notify_studio_left,
                        R.drawable.notify_studio_right,
                        R.drawable.notify_studio_case);
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 34:
            case 35:
                applyCaseIcons(normalRemoteView);
                break;
            case 32:
            case 33:
                applyProIcons(normalRemoteView);
                break;
        }

        // Colour and theme are read once and reused for every row, so all slots match. Both come
        // from the notify style in AppSettings.
        int mTextColor = getTextColor();
        boolean isDarkTheme = isDarkTheme();

        // Only the text fallbacks are coloured here; the image slots get bitmaps already styled
        // through isDarkTheme.
        normalRemoteView.setTextColor(R.id.text_view_left_battery, mTextColor);
        normalRemoteView.setTextColor(R.id.text_view_right_battery, mTextColor);

        // 1. 更新电池图标  替换成对应的电池图标；接入自定义Layout
        updateBatteryRow(normalRemoteView,
                state.getLeftBattery(),
                state.isLeftCharging(),
                R.id.image_view_battery,
                R.id.text_view_left_battery,
                isDarkTheme);
        // Same pattern for the right bud, using its own image and text view ids.
        updateBatteryRow(normalRemoteView,
                state.getRightBattery(),
                state.isRightCharging(),
                R.id.image_view_batteryright,
                R.id.text_view_right_battery,
                isDarkTheme);

        // 2. 设置 左右耳状态 图标
        if (AirPodsModelOptions.getInstance().hasLegacyFeatures() == true) {
            // With the ear-status flag on, each chat icon follows the bud's isLeftOn or isRightOn
            // state.
            setRowVisible(normalRemoteView,
                    R.id.image_view_chatleft,
                    state.isLeftInEar());
            setRowVisible(normalRemoteView,
                    R.id.image_view_chatright,
                    state.isRightInEar());
        } else {
            // With the flag off, both icons stay hidden whatever the state says.
            normalRemoteView.setViewVisibility(R.id.image_view_chatleft,
                    View.GONE);
            normalRemoteView.setViewVisibility(R.id.image_view_chatright,
                    View.GONE);
        }

        // 3. 更新耳机盒电池信息
        if (state.getCaseBattery() == HeadsetStatus.UNSET_VALUE) {
            // A case level of NO_BATTERY hides both the case artwork and its battery image, so no
            // empty case slot is shown.
            normalRemoteView.setViewVisibility(R.id.image_view_case,
                    View.GONE);
            normalRemoteView.setViewVisibility(R.id.image_view_case_battery,
                    View.GONE);
        } else {
            normalRemoteView.setViewVisibility(R.id.image_view_case,
                    View.VISIBLE);
            normalRemoteView.setViewVisibility(R.id.image_view_case_battery,
                    View.VISIBLE);
            // The case bitmap uses the case's own level and charging flag with the same theme as
            // the bud rows.
            normalRemoteView.setImageViewBitmap(R.id.image_view_case_battery,
                    createBatteryBitmap(state.getCaseBattery(), state.isCaseCharging(), isDarkTheme));
        }

        // 4. 更新设备名称、日期
        setTitleAndTime(normalRemoteView, name, mTextColor);

        return normalRemoteView;
    }

    /**
     * The compact layout has one device image and a single battery slot; a type missing from the
     * switch keeps the image the layout file already has.
     */
    public final RemoteViews buildCompactView(HeadsetStatus state, int type, String name) {
        RemoteViews compactRemoteView =
                new RemoteViews(context.getPackageName(),
                        R.layout.notify_remote_view_compact);

        switch (type) {
            case 8:
                setIconResource(compactRemoteView, R.drawable.notify_compat_airpod2);
                break;
            case 9:
                setIconResource(compactRemoteView, R.drawable.notify_compat_lound);
                break;
            case 10:
                setIconResource(compactRemoteView, R.drawable.notify_compat_airpod3);
                break;
            case 12:
                setIconResource(compactRemoteView, R.drawable.notify_compat_pro);
                break;
            case 13:
                setIconResource(compactRemoteView, R.drawable.notify_compat_beatsstudio3);
                break;
            case 14:
                setIconResource(compactRemoteView, R.drawable.notify_compat_beatsx);
                break;
            case 15:
                setIconResource(compactRemoteView, R.drawable.notify_compat_beatssolo3);
                break;
            case 16:
            case 29:
                setIconResource(compactRemoteView, R.drawable.notify_compat_solepro);
                break;
            case 30:
            case 31:
                setIconResource(compactRemoteView, R.drawable.notify_compat_powerbeatspro);
                break;
        }

        int mTextColor = getTextColor();
        boolean isDarkTheme = isDarkTheme();

        compactRemoteView.setTextColor(R.id.text_view_compact_battery,
                mTextColor);

        // Only the right bud's level and charging flag are shown here. The image slot is
        // image_view_left and the text fallback is text_view_compact_battery.
        updateBatteryRow(compactRemoteView,
                state.getRightBattery(),
                state.isRightCharging(),
                R.id.image_view_left,
                R.id.text_view_compact_battery,
                isDarkTheme);

        setTitleAndTime(compactRemoteView, name, mTextColor);

        return compactRemoteView;
    }

    /**
     * The icon type chosen in settings wins when it is in one of the two lists. Types 1, 2, 3, 5,
     * 7, 11, 17 to 28 and 32 to 35 take the full layout, and 8 to 10, 12 to 16 and 29 to 31 the
     * compact one. Any other value, such as 0, 4 or 6, falls through to the device model.
     */
    public final RemoteViews buildView(HeadsetStatus state, String name) {
        AppSettings appSettings = AppSettings.getInstance();

        // 0. 基于用户选择，获取图标类型
        int iconType = appSettings.getAirpodsTypeId();

        switch (iconType) {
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
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 32:
            case 33:
            case 34:
            case 35:
                return buildNormalView(state, iconType, name);
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 29:
            case 30:
            case 31:
                return buildCompactView(state, iconType, name);
            default:
                // 按设备型号选择布局
                return buildViewForType(state, state.getMode(), name);
        }
    }

    /**
     * Turns a device model number into one of the icon type numbers above and builds with it. For
     * example, models 6 and 12 both end in compact type 8, models 25, 27 and 255 end in normal
     * type 25, and any unlisted model ends in normal type 1 with the AirPods artwork.
     */
    public final RemoteViews buildViewForType(HeadsetStatus state, int deviceModel, String name) {

        switch (deviceModel) {
            case 3:
                return buildCompactView(state, 12, name);
            case 5:
                return buildCompactView(state, 9, name);
            case 6:
                return buildCompactView(state, 8, name);
            case 9:
                return buildCompactView(state, 10, name);
            case 10:
                return buildCompactView(state, 16, name);
            case 11:
                return buildNormalView(state, 11, name);
            case 12:
                return buildCompactView(state, 8, name);
            case 13:
                return buildCompactView(state, 12, name);
            case 14:
            case 20:
            case 36:
                return buildNormalView(state, 3, name);
            case 16:
                return buildCompactView(state, 9, name);
            case 17:
                return buildNormalView(state, 18, name);
            case 18:
                return buildNormalView(state, 20, name);
            case 19:
                return buildNormalView(state, 17, name);
            case 25:
            case 27:
            case 255:
                return buildNormalView(state, 25, name);
            case 31:
                return buildCompactView(state, 30, name);
            case 39:
                return buildNormalView(state, 32, name);
            default:
                return buildNormalView(state, 1, name);
        }
    }

    // 根据主题获取文字颜色
    public final int getTextColor() {
        // 2. 基于用户Theme 设置 显示文字的颜色
        int mTextColor;
        // The dark style uses notification_text_color_dark; every other style uses the light
        // colour.
        if (isDarkTheme()) {
            mTextColor = context.getResources().getColor(R.color.notification_text_color_dark);
        } else {
            mTextColor = context.getResources().getColor(R.color.notification_text_color_light);
        }
        return mTextColor;
    }

    /**
     * A new SimpleDateFormat is made per call, using the default locale and time zone. The 24-hour
     * time is appended straight after the app_name string, e.g. at 9:05 pm the suffix is "21:05".
     */
    public final String getCurrentTime() {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);

        Resources res = context.getResources();
        return res.getString(R.string.app_name) + date;
    }

    // 是否为深色通知样式
    public final boolean isDarkTheme() {
        // Only style 3 counts as dark. NotificationController sends both style 2 and style 3 to
        // this class, so style 2 gets the light colours and bitmaps.
        AppSettings appSettings = AppSettings.getInstance();
        return appSettings.getNotificationTypeId() == 3;
    }

    /**
     * Every artwork helper below ends here. The case image set here shares image_view_case with
     * the visibility toggling in buildNormalView, so hidden case artwork stays hidden even though
     * it was set.
     */
    public final void setBatteryIcons(RemoteViews remoteViews, int leftResourceId, int rightResourceId, int caseResourceId) {
        remoteViews.setImageViewResource(R.id.image_view_left_icon, leftResourceId);
        remoteViews.setImageViewResource(R.id.image_view_right_icon, rightResourceId);
        remoteViews.setImageViewResource(R.id.image_view_case, caseResourceId);
    }

    public final void applyDefaultIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews, R.drawable.notify_airpods2_left, R.drawable.notify_airpods2_right, R.drawable.notify_airpods2_case);
    }

    /**
     * Used for icon types 17 and 19, and for device model 19.
     */
    public final void applyLargeIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews, R.drawable.notify_lice_right, R.drawable.notify_ricv_right, R.drawable.notify_ricv_case);
    }

    /**
     * Used for icon types 25 to 28, 34 and 35, and for device models 25, 27 and 255.
     */
    public final void applyCaseIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews, R.drawable.notify_beats_powerbeats_left_mdpi, R.drawable.notify_beats_powerbeats_right_mdpi, R.drawable.notify_beats_powerbeats_case_mdpi);
    }

    /**
     * Used for icon types 32 and 33, and for device model 39.
     */
    public final void applyProIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews, R.drawable.notify_solepro_left, R.drawable.notify_solepro_right, R.drawable.notify_solepro_case);
    }

    /**
     * Used for icon types 3, 7 and 21 to 24, and for device models 14, 20 and 36; it pairs the alt
     * bud images with the solepro case image.
     */
    public final void applyAltIcons(RemoteViews remoteViews) {
        setBatteryIcons(remoteViews, R.drawable.notify_beats_powerbeats_alt_left, R.drawable.notify_beats_powerbeats_alt_right, R.drawable.notify_solepro_case);
    }

}
