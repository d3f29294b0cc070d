/*
 * Draws an earbud-style battery widget into a RemoteViews, where the phone, left, right and case
 * slots each show a rounded battery bitmap built by BatteryBitmapFactory. The showStatusMessage,
 * showBatteries and showSingleBattery entry points switch between the status text and the battery
 * row, then call the per-slot bind methods. Each slot keeps a cached Bitmap and an IconState
 * holding the level, charging flag and icon that bitmap was drawn with. getOrCreateState creates
 * that IconState once, and getOrCreateIcon redraws only when one of those inputs has changed. The
 * cache lives on the renderer instance, so it only saves work when the same instance renders
 * repeated updates.
 */
package app.widget.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.headset.state.HeadsetStatus;

import app.fenrilix.core.AppSettings;

import battery.bitmap.BatteryBitmapFactory;

import app.widget.view.RemoteViewHelper;

public abstract class AirPodsWidget extends WidgetRenderer {

    /**
     * Last bitmap drawn for each slot. It is null until that slot is first bound, and it is
     * replaced only when its IconState no longer matches the incoming inputs.
     */
    public Bitmap leftIcon = null;
    public Bitmap rightIcon = null;
    public Bitmap caseIcon = null;

    public Bitmap deviceIcon = null;
    /**
     * Inputs that each cached bitmap was drawn with; getOrCreateIcon compares against these to
     * decide whether to redraw.
     */
    public IconState leftState = null;
    public IconState rightState = null;
    public IconState caseState = null;
    public IconState deviceState = null;

    @Override
    public void bindBackground(RemoteViews views, View created) {
        RemoteViewHelper.applyBackground(views, created, R.id.iv_background,
                AppSettings.getInstance().getWidgetBackgroundColor());
    }

    @Override
    public void bindTextViews(RemoteViews views, View created) {
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_status);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_device);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_left);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_right);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_case);
    }

    @Override
    public void showStatusMessage(Context context, RemoteViews views, View created,
                                  WidgetBean widget, String warning) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_container_2, View.GONE);
        // The phone slot is still bound here, so the phone battery stays visible next to the
        // status text while the earbud row is hidden.
        bindDeviceBattery(context, views, created,
                widget.getPhoneBattery(),
                widget.isPhoneCharging());
        RemoteViewHelper.setText(views, created, R.id.tv_status, warning);
    }

    @Override
    public void showBatteries(Context context, RemoteViews views, View created, WidgetBean widget,
                              int leftIcon, int rightIcon, int caseIcon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_container_2, View.VISIBLE);
        bindDeviceBattery(context, views, created,
                widget.getPhoneBattery(),
                widget.isPhoneCharging());
        bindCaseBattery(context, views, created, caseIcon,
                widget.getCaseBattery(),
                widget.isCaseCharging());
        bindLeftBattery(context, views, created, leftIcon,
                widget.getLeftBattery(),
                widget.isLeftCharging());
        bindRightBattery(context, views, created, rightIcon,
                widget.getRightBattery(),
                widget.isRightCharging());
    }

    @Override
    public void showSingleBattery(Context context, RemoteViews views, View created, WidgetBean widget,
                                  int icon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_container_2, View.VISIBLE);
        bindDeviceBattery(context, views, created,
                widget.getPhoneBattery(),
                widget.isPhoneCharging());
        // Single-battery devices reuse the case slot for their picture and take their level and
        // charging flag from the right-battery values of the WidgetBean.
        bindCaseBattery(context, views, created, icon,
                widget.getRightBattery(),
                widget.isRightCharging());
        // Left and right slots get fixed placeholder pictures with an unset level, so
        // bindIconAndText hides their percentage text.
        bindLeftBattery(context, views, created, R.drawable.airpodspro_left, HeadsetStatus.UNSET_VALUE, false);
        bindRightBattery(context, views, created, R.drawable.airpodspro_right, HeadsetStatus.UNSET_VALUE, false);
    }

    public final Bitmap getOrCreateIcon(Context context, Bitmap cache, IconState state, int level, boolean charging, int icon){
        // Redraws when there is no cached bitmap or when level, charging or icon differ from the
        // stored state, then stores the new inputs. For example, a level change from 80 to 79
        // redraws, while a repeat call at 80 with the same flag and icon returns the same bitmap
        // object.
        if (cache == null || state == null || state.getLevel() != level
                || state.isCharging() != charging || state.getIconId() != icon) {
            cache = BatteryBitmapFactory.createRoundBatteryBitmap(
                    context, level, charging, icon, getIconResource(level));
            state.setLevel(level).setCharging(charging).setIconId(icon);
        }
        return cache;
    }

    /**
     * Picks the extra drawable passed to the bitmap factory: ic_shandian at level 100 or above and
     * ic_shandian_2 for anything lower. So 100 gets the first and 99 the second.
     */
    public final int getIconResource(int level) {
        if (level >= 100) {
            return R.drawable.ic_shandian;
        } else {
            return R.drawable.ic_shandian_2;
        }
    }

    /**
     * Only creates a state when none exists; an existing state is returned unchanged, and
     * getOrCreateIcon later notices and stores any new inputs. A fresh state already matches the
     * inputs, so the first draw happens only because the cached bitmap is still null.
     */
    public final IconState getOrCreateState(IconState obj, int icon, int level, boolean charging){
        if (obj == null) {
            obj = new IconState();
            obj.setLevel(level)
                    .setCharging(charging)
                    .setIconId(icon);
        }
        return obj;
    }

    public void bindIconAndText(Context context, RemoteViews views, View created, Bitmap image,
                                IconState state, int viewId, int textId, int icon, int level, boolean charging) {
        bindIcon(context, views, created, image, state, viewId, level, charging, icon);
        // An unset level hides the text with INVISIBLE rather than GONE, so the slot keeps its
        // space in the layout.
        if (level != HeadsetStatus.UNSET_VALUE) {
            RemoteViewHelper.setVisibility(views, created, textId, View.VISIBLE);
            RemoteViewHelper.setText(views, created, textId, level + "%");
        } else {
            RemoteViewHelper.setVisibility(views, created, textId, View.INVISIBLE);
        }
    }

    public void bindCaseBattery(Context context, RemoteViews views, View created,
                                int batteryIcon, int batteryLevel, boolean isCharging) {
        caseState = getOrCreateState(caseState, batteryIcon, batteryLevel, isCharging);
        caseIcon = getOrCreateIcon(context, caseIcon, caseState, batteryLevel, isCharging, batteryIcon);

        bindIconAndText(context, views, created, caseIcon, caseState,
                R.id.iv_case, R.id.tv_case, batteryIcon, batteryLevel, isCharging);
    }

    public void bindLeftBattery(Context context, RemoteViews views, View created, int batteryIcon,
                                int batteryLevel, boolean isCharging) {
        leftState = getOrCreateState(leftState, batteryIcon, batteryLevel, isCharging);
        leftIcon = getOrCreateIcon(context, leftIcon, leftState, batteryLevel, isCharging, batteryIcon);

        bindIconAndText(context, views, created, leftIcon, leftState,
                R.id.iv_left, R.id.tv_left, batteryIcon, batteryLevel, isCharging);
    }

    public void bindDeviceBattery(Context context, RemoteViews views, View created, int batteryLevel,
                                  boolean isCharging) {
        // The phone slot always uses the ic_shouji drawable, so only level or charging changes
        // trigger a redraw.
        deviceState = getOrCreateState(deviceState, R.drawable.ic_shouji, batteryLevel, isCharging);
        deviceIcon = getOrCreateIcon(context, deviceIcon, deviceState,
                batteryLevel, isCharging, R.drawable.ic_shouji);

        bindIcon(context, views, created, deviceIcon, deviceState,
                R.id.iv_device, batteryLevel, isCharging, R.drawable.ic_shouji);
        // Unlike the earbud slots, the phone text is written without checking for an unset level.
        RemoteViewHelper.setText(views, created, R.id.tv_device, batteryLevel + "%");
    }

    /**
     * Only the bitmap is pushed to the view. The state, level, charging and iconId arguments are
     * accepted but not read here; subclasses that override this method receive them.
     */
    public void bindIcon(Context context, RemoteViews views, View created,
                         Bitmap icon, IconState state, int viewId,
                         int level, boolean charging, int iconId) {
        RemoteViewHelper.setImageBitmap(views, created, viewId, icon);
    }

    public void bindRightBattery(Context context, RemoteViews views, View created, int batteryIcon,
                                 int batteryLevel, boolean isCharging) {
        rightState = getOrCreateState(rightState, batteryIcon, batteryLevel, isCharging);
        rightIcon = getOrCreateIcon(context, rightIcon, rightState, batteryLevel, isCharging, batteryIcon);

        bindIconAndText(context, views, created, rightIcon, rightState,
                R.id.iv_right, R.id.tv_right, batteryIcon, batteryLevel, isCharging);
    }
}
