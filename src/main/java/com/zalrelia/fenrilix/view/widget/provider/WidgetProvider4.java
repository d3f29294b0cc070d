/*
 * Binds the fourth widget style to the shared base, with its own update action, static id cache,
 * and a BatteryWidgetV4 renderer created on first use.
 */
package com.zalrelia.fenrilix.view.widget.provider;

import android.content.Context;

import app.widget.battery.WidgetRenderer;
import app.widget.battery.BatteryWidgetV4;

public class WidgetProvider4 extends BaseWidgetProvider {
    /**
     * A non-null array here is returned as it is by resolveWidgetIds instead of querying
     * AppWidgetManager.
     */
    public static int[] widgetIds = null;
    public static WidgetRenderer renderer = null;

    @Override
    public String getUpdateAction() {
        return "com.zalrelia.fenrilix.appwidget.UPDATE_4";
    }

    @Override
    public int[] getWidgetIds(Context context) {
        return resolveWidgetIds(context, widgetIds, WidgetProvider4.class);
    }

    @Override
    public WidgetRenderer getRenderer() {
        if (renderer == null) {
            renderer = new BatteryWidgetV4();
        }
        return renderer;
    }
}
