/*
 * Renders battery layout 1 as three labeled rows for left, right and case. Each row is filled
 * through RemoteViewHelper.bindBattery with a device picture, a title, a percentage and a battery
 * image. showStatusMessage, showBatteries and showSingleBattery each set the visibility of the
 * status text, all three rows and both dividers, so whichever ran last fully decides what is
 * visible. Background, text and divider styling are applied separately through the bindViews hooks
 * that WidgetRenderer calls before content.
 */
package app.widget.battery;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.fenrilix.core.AppSettings;

import app.widget.view.RemoteViewHelper;

public class BatteryWidgetStyle1 extends WidgetRenderer {
    @Override
    public int getLayoutId() {
        // The layout must contain every view id used below, including both dividers and
        // iv_flg_right.
        return R.layout.widget_battery_1;
    }

    @Override
    public void bindBackground(RemoteViews views, View created) {
        RemoteViewHelper.applyBackground(views, created, R.id.iv_background,
                AppSettings.getInstance().getWidgetBackgroundColor());
    }

    /**
     * Both dividers take the same value from getWidgetDividerColor.
     */
    @Override
    public void bindDividers(RemoteViews views, View created) {
        RemoteViewHelper.applyDividerStyle(views, created,
                R.id.tv_divider_1, AppSettings.getInstance().getWidgetDividerColor());
        RemoteViewHelper.applyDividerStyle(views, created,
                R.id.tv_divider_2, AppSettings.getInstance().getWidgetDividerColor());
    }

    @Override
    public void bindTextViews(RemoteViews views, View created) {
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_status);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_name_left);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_battery_left);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_name_right);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_battery_right);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_case);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_battery_case);
    }

    @Override
    public void showStatusMessage(Context context, RemoteViews views, View created,
                                  WidgetBean widget, String warning) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.VISIBLE);
        // Rows and dividers are removed with GONE so the status text can take the whole widget.
        RemoteViewHelper.setVisibility(views, created, R.id.ll_left, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_right, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_case, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_1, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_2, View.GONE);
        RemoteViewHelper.setText(views, created, R.id.tv_status, warning);
    }

    @Override
    public void showBatteries(Context context, RemoteViews views, View created,
                              WidgetBean widget, int leftIcon, int rightIcon, int caseIcon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_left, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_right, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_case, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_1, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_2, View.VISIBLE);
        // iv_flg_right is turned back on here because showSingleBattery hides it. Without this
        // line it would stay hidden after a single-battery render is followed by a three-row one.
        RemoteViewHelper.setVisibility(views, created, R.id.iv_flg_right, View.VISIBLE);

        // The left and right rows both show widget.getTitle() as their name; only the case row
        // uses a fixed string resource.
        RemoteViewHelper.bindBattery(context, views, created,
                R.id.iv_left, leftIcon, R.id.tv_name_left,
                widget.getTitle(), R.id.tv_battery_left, R.id.iv_battery_left,
                widget.getLeftBattery(), widget.isLeftCharging());

        RemoteViewHelper.bindBattery(context, views, created,
                R.id.iv_right, rightIcon, R.id.tv_name_right,
                widget.getTitle(), R.id.tv_battery_right, R.id.iv_battery_right,
                widget.getRightBattery(), widget.isRightCharging());

        RemoteViewHelper.bindBattery(context, views, created,
                R.id.iv_case, caseIcon, R.id.tv_case,
                context.getResources().getString(R.string.charge_box),
                R.id.tv_battery_case, R.id.iv_battery_case,
                widget.getCaseBattery(), widget.isCaseCharging());
    }

    @Override
    public void showSingleBattery(Context context, RemoteViews views, View created,
                                  WidgetBean widget, int icon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_left, View.GONE);
        // Only the right row stays visible. It carries the single device's picture and the
        // right-battery values, matching how the other styles read single devices.
        RemoteViewHelper.setVisibility(views, created, R.id.ll_right, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_case, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_1, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.tv_divider_2, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.iv_flg_right, View.GONE);

        RemoteViewHelper.bindBattery(context, views, created,
                R.id.iv_right, icon, R.id.tv_name_right,
                widget.getTitle(), R.id.tv_battery_right, R.id.iv_battery_right,
                widget.getRightBattery(), widget.isRightCharging());
    }
}
