/*
 * Renders battery layout 2, which holds two alternative blocks: a multi block with left, right and
 * case items, and a single block with one named entry. Each show method picks one block, or
 * neither for the status text, and fills it. Multi items go through the static bindBatteryItem,
 * while the single block uses RemoteViewHelper.bindBattery.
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

public class BatteryWidgetStyle2 extends WidgetRenderer {

    /**
     * Sets the item picture, then writes the level followed by "%+" while charging or "%"
     * otherwise. So 80 while charging shows 80%+, and 80 while not charging shows 80%. An unset
     * level shows the no_battery string instead, whatever the charging flag is.
     */
    public static void bindBatteryItem(Context context, RemoteViews views, View created,
                                       int iconId, int battery, int titleId, int power, boolean isCharge) {
        RemoteViewHelper.setImageResource(views, created, iconId, battery);
        if (power != HeadsetStatus.UNSET_VALUE) {
            if (isCharge) {
                RemoteViewHelper.setText(views, created, titleId,
                        power + "%+"
                );
            } else {
                RemoteViewHelper.setText(views, created, titleId,
                        power + "%"
                );
            }
        } else {
            RemoteViewHelper.setText(views, created, titleId, context.getResources().getString(R.string.no_battery));
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must provide tv_status and both the multi and single blocks.
        return R.layout.widget_battery_2;
    }

    @Override
    public void bindBackground(RemoteViews views, View created) {
        RemoteViewHelper.applyBackground(views, created, R.id.iv_background,
                AppSettings.getInstance().getWidgetBackgroundColor());
    }

    @Override
    public void bindTextViews(RemoteViews views, View created) {
        // The single block's tv_name and tv_battery are styled alongside the multi items' label
        // and value texts, so switching blocks needs no extra styling.
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_status);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_left_txt);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_left);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_right_txt);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_right);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_case_txt);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_case);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_name);
        RemoteViewHelper.applyTextStyle(views, created, R.id.tv_battery);
    }

    @Override
    public void showStatusMessage(Context context, RemoteViews views, View created,
                                  WidgetBean widget, String warning) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.VISIBLE);
        // Both battery blocks are hidden so only the status text remains, whichever block was
        // shown before.
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_multi, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_single, View.GONE);
        RemoteViewHelper.setText(views, created, R.id.tv_status, warning);
    }

    @Override
    public void showBatteries(Context context, RemoteViews views, View created, WidgetBean widget,
                              int leftIcon, int rightIcon, int caseIcon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_multi, View.VISIBLE);
        // Each show method sets both blocks explicitly, so the result does not depend on which
        // method ran before.
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_single, View.GONE);
        // 绑定左耳电量
        bindBatteryItem(context, views, created, R.id.iv_left,
                leftIcon, R.id.tv_left,
                widget.getLeftBattery(), widget.isLeftCharging());
        // 绑定右耳电量
        bindBatteryItem(context, views, created, R.id.iv_right,
                rightIcon, R.id.tv_right,
                widget.getRightBattery(), widget.isRightCharging());
        // 绑定盒子电量
        bindBatteryItem(context, views, created, R.id.iv_case,
                caseIcon, R.id.tv_case,
                widget.getCaseBattery(), widget.isCaseCharging());
    }

    @Override
    public void showSingleBattery(Context context, RemoteViews views, View created,
                                  WidgetBean widget, int icon) {
        RemoteViewHelper.setVisibility(views, created, R.id.tv_status, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_multi, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_battery_single, View.VISIBLE);
        // 绑定电量
        RemoteViewHelper.bindBattery(context, views, created,
                R.id.iv_icon, icon,
                R.id.tv_name, widget.getTitle(),
                R.id.tv_battery, R.id.iv_battery,
                widget.getRightBattery(), widget.isRightCharging());
    }
}
