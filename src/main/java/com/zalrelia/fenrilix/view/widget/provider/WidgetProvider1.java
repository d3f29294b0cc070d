/*
 * Binds the first battery widget style to the shared base by naming its update action, resolving
 * its ids through the static cache or AppWidgetManager, and lazily creating one
 * BatteryWidgetStyle1 renderer.
 */
package com.zalrelia.fenrilix.view.widget.provider;

import android.content.Context;

import app.widget.battery.WidgetRenderer;
import app.widget.battery.BatteryWidgetStyle1;

public class WidgetProvider1 extends BaseWidgetProvider {
    public static int[] widgetIds = null;
    /**
     * Static, so the renderer and its cache are shared by every receiver instance in the process.
     */
    public static WidgetRenderer renderer = null;

    @Override
    public String getUpdateAction() {
        return "com.zalrelia.fenrilix.appwidget.UPDATE_1";
    }

    @Override
    public int[] getWidgetIds(Context context) {
        return resolveWidgetIds(context, widgetIds, WidgetProvider1.class);
    }

    @Override
    public WidgetRenderer getRenderer() {
        if (renderer == null) {
            renderer = new BatteryWidgetStyle1();
        }
        return renderer;
    }
}
