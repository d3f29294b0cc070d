/*
 * Renders one battery widget layout into RemoteViews through RemoteViewHelper, supplying the
 * WidgetRenderer hooks for layout, background colors, text styling and three display states.
 * showStatusMessage hides the content and shows only a status text over the background.
 * showBatteries shows the left, right and case rows, and showSingleBattery shows only the right
 * row under a generic battery label. Every row is drawn by renderBattery, which formats the
 * percentage text and draws a matching battery bitmap.
 */
package app.widget.battery;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.headset.state.HeadsetStatus;
import app.fenrilix.core.AppSettings;
import app.widget.view.RemoteViewHelper;
import battery.bitmap.BatteryBitmapFactory;

public class BatteryWidgetV3 extends WidgetRenderer {
    /**
     * Delegates to renderBattery with identical arguments.
     */
    public static void updateBattery(Context context, RemoteViews rv, View v, int textId, int imageId, int batteryVal, boolean isCharging, String prefix) {
        renderBattery(context, rv, v, textId, imageId, batteryVal, isCharging, prefix);
    }

    public static void renderBattery(Context context, RemoteViews rv, View v, int textId, int imageId, int batteryVal, boolean isCharging, String prefix) {
        // UNSET_VALUE marks a missing reading, which takes the placeholder path below instead of a
        // percentage.
        if (batteryVal != HeadsetStatus.UNSET_VALUE) {
            // Shorter readings get trailing spaces so the labels come out closer in length: 100
            // gives prefix+"100%", 45 gives "45%" plus two spaces, and 7 gives "7%" plus four
            // spaces.
            if (batteryVal >= 100) {
                RemoteViewHelper.setText(rv, v, textId, prefix + batteryVal + "%");
            } else if (batteryVal >= 10) {
                RemoteViewHelper.setText(rv, v, textId, prefix + batteryVal + "%  ");
            } else {
                RemoteViewHelper.setText(rv, v, textId, prefix + batteryVal + "%    ");
            }
            // A fresh bitmap is built from the level and charging flag on every call, so the icon
            // always follows the current reading.
            RemoteViewHelper.setImageBitmap(rv, v, imageId, BatteryBitmapFactory.createBatteryIndependentBitmap(context, batteryVal, isCharging));
            // 0 is View.VISIBLE; it re-shows an image that an earlier missing reading hid.
            RemoteViewHelper.setVisibility(rv, v, imageId, 0);
            return;
        }
        // No reading available: show the placeholder text and hide the battery image
        RemoteViewHelper.setText(rv, v, textId, prefix + context.getResources().getString(R.string.no_battery) + "      ");
        // 4 is View.INVISIBLE, which keeps the image's space in the row so the text does not
        // shift, unlike GONE (8).
        RemoteViewHelper.setVisibility(rv, v, imageId, 4);
    }

    @Override // app.widget.battery.WidgetRenderer
    public int getLayoutId() {
        return R.layout.widget_battery_3;
    }

    @Override // app.widget.battery.WidgetRenderer
    public void bindBackground(RemoteViews rv, View container) {
        // Both content and background images get the same color, read from the AppSettings
        // singleton at call time, so a settings change shows on the next bind.
        RemoteViewHelper.applyBackground(rv, container, R.id.iv_content, AppSettings.getInstance().getWidgetBackgroundColor());
        RemoteViewHelper.applyBackground(rv, container, R.id.iv_background, AppSettings.getInstance().getWidgetBackgroundColor());
    }

    @Override // app.widget.battery.WidgetRenderer
    public void bindTextViews(RemoteViews rv, View container) {
        RemoteViewHelper.applyTextStyle(rv, container, R.id.tv_status);
        RemoteViewHelper.applyTextStyle(rv, container, R.id.tv_name);
        RemoteViewHelper.applyTextStyle(rv, container, R.id.tv_left);
        RemoteViewHelper.applyTextStyle(rv, container, R.id.tv_right);
        RemoteViewHelper.applyTextStyle(rv, container, R.id.tv_case);
    }

    @Override // app.widget.battery.WidgetRenderer
    public void bindOptionalViews(RemoteViews rv, View container) {
        // The title strip takes its own color setting, separate from the body background.
        RemoteViewHelper.applyBackground(rv, container, R.id.iv_title, AppSettings.getInstance().getWidgetTitleColor());
    }

    @Override // app.widget.battery.WidgetRenderer
    public void showStatusMessage(Context context, RemoteViews rv, View container, WidgetBean bean, String message) {
        // Each of the three state methods sets the same nine view visibilities, so switching
        // between states in any order leaves no view from the previous state showing. Here
        // iv_background is shown while iv_content is hidden, the reverse of the battery states.
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_status, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.l_title, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_name, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_title, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_content, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_content, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_background, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_left, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_case, 8);
        RemoteViewHelper.setText(rv, container, R.id.tv_status, message);
    }

    @Override // app.widget.battery.WidgetRenderer
    public void showBatteries(Context context, RemoteViews rv, View container, WidgetBean bean, int leftLevel, int leftCharging, int downLevel) {
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_status, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_name, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_title, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_content, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.l_title, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_background, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_content, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_left, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_case, 0);
        RemoteViewHelper.setText(rv, container, R.id.tv_name, bean.getTitle());
        // downLevel is used directly as the drawable resource id for iv_icon.
        RemoteViewHelper.setImageResource(rv, container, R.id.iv_icon, downLevel);
        // Each row's prefix is a localized label from resources, prepended to the percentage or to
        // the placeholder text.
        updateBattery(context, rv, container, R.id.tv_left, R.id.iv_left_battery, bean.getLeftBattery(), bean.isLeftCharging(), context.getResources().getString(R.string.left_with_colon));
        updateBattery(context, rv, container, R.id.tv_right, R.id.iv_right_battery, bean.getRightBattery(), bean.isRightCharging(), context.getResources().getString(R.string.right_with_colon));
        updateBattery(context, rv, container, R.id.tv_case, R.id.iv_case_battery, bean.getCaseBattery(), bean.isCaseCharging(), context.getResources().getString(R.string.case_with_colon));
    }

    @Override // app.widget.battery.WidgetRenderer
    public void showSingleBattery(Context context, RemoteViews rv, View container, WidgetBean bean, int downLevel) {
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_status, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.tv_name, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_title, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_content, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.l_title, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_content, 0);
        RemoteViewHelper.setVisibility(rv, container, R.id.iv_background, 8);
        // Left and case rows are hidden; the single reading goes through the right row instead.
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_left, 8);
        RemoteViewHelper.setVisibility(rv, container, R.id.ll_case, 8);
        RemoteViewHelper.setText(rv, container, R.id.tv_name, bean.getTitle());
        RemoteViewHelper.setImageResource(rv, container, R.id.iv_icon, downLevel);
        // The single value comes from the bean's right-side battery and charging flag, labelled
        // with the generic battery string.
        updateBattery(context, rv, container, R.id.tv_right, R.id.iv_right_battery, bean.getRightBattery(), bean.isRightCharging(), context.getResources().getString(R.string.battery_with_colon));
    }
}
