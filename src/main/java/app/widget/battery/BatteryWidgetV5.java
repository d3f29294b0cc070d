/*
 * Reuses the AirPodsWidget rendering with its own layout and adds control of an extra case
 * container. Each state method first runs the inherited rendering, then sets layout_case: hidden
 * (8) for status messages, shown (0) for both battery states.
 */
package app.widget.battery;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.widget.view.RemoteViewHelper;

public class BatteryWidgetV5 extends AirPodsWidget {
    @Override // app.widget.battery.WidgetRenderer
    public int getLayoutId() {
        return R.layout.widget_battery_5;
    }

    @Override // app.widget.battery.AirPodsWidget, app.widget.battery.WidgetRenderer
    public void showStatusMessage(Context context, RemoteViews rv, View container, WidgetBean bean, String message) {
        // The superclass runs first so that this visibility is applied last and wins over anything
        // the inherited code set on layout_case.
        super.showStatusMessage(context, rv, container, bean, message);
        RemoteViewHelper.setVisibility(rv, container, R.id.layout_case, 8);
    }

    @Override // app.widget.battery.AirPodsWidget, app.widget.battery.WidgetRenderer
    public void showBatteries(Context context, RemoteViews rv, View container, WidgetBean bean, int leftLevel, int leftCharging, int downLevel) {
        super.showBatteries(context, rv, container, bean, leftLevel, leftCharging, downLevel);
        RemoteViewHelper.setVisibility(rv, container, R.id.layout_case, 0);
    }

    @Override // app.widget.battery.AirPodsWidget, app.widget.battery.WidgetRenderer
    public void showSingleBattery(Context context, RemoteViews rv, View container, WidgetBean bean, int downLevel) {
        super.showSingleBattery(context, rv, container, bean, downLevel);
        // Unlike the status state, the single-battery state also shows the case container.
        RemoteViewHelper.setVisibility(rv, container, R.id.layout_case, 0);
    }
}
