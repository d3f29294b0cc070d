/*
 * Reuses the AirPodsWidget rendering unchanged and only supplies a different layout resource.
 */
package app.widget.battery;

import com.zalrelia.fenrilix.R;

public class BatteryWidgetV4 extends AirPodsWidget {
    @Override // app.widget.battery.WidgetRenderer
    public int getLayoutId() {
        return R.layout.widget_battery_4;
    }
}
