/*
 * Binds the second widget style to the shared base, with its own update action, static id cache,
 * and a BatteryWidgetStyle2 renderer created on first use.
 */
package com.zalrelia.fenrilix.view.widget.provider;

import android.content.Context;

import app.widget.battery.WidgetRenderer;
import app.widget.battery.BatteryWidgetStyle2;

public class WidgetProvider2 extends BaseWidgetProvider {
    /**
     * While null, getWidgetIds queries AppWidgetManager for this provider's ids each time.
     */
    public static int[] widgetIds = null;
    public static WidgetRenderer renderer = null;

    @Override
    public String getUpdateAction() {
        return "com.zalrelia.fenrilix.appwidget.UPDATE_2";
    }

    @Override
    public int[] getWidgetIds(Context context) {
        return resolveWidgetIds(context, widgetIds, WidgetProvider2.class);
    }

    @Override
    public WidgetRenderer getRenderer() {
        if (renderer == null) {
            renderer = new BatteryWidgetStyle2();
        }
        return renderer;
    }
}
