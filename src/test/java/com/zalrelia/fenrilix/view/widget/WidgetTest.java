/*
 * Places one widget of each of the five providers and checks what they show after the connection
 * manager gets a status. `placeWidgets` creates them before each test, and `statusChanged` builds
 * a status, hands it to the manager and idles the main looper so the widget updates have run.
 * `shownText` flattens a widget's visible text, so a level can be looked for without knowing each
 * layout. The tests cover shown levels, the Bluetooth warning after `resetAll`, a tap that opens
 * the app, and the unlock text when the app is not ready.
 */
package com.zalrelia.fenrilix.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.splash.SplashActivity;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider1;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider2;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider3;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider4;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.device.BluetoothWarning;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

/** The five home-screen widgets show the status the connection manager keeps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The test application, used as the context for widgets and the connection manager.
     */
    private Application app;
    /**
     * Shadow of the widget manager, used to create widgets and read their rendered views.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Ids of the five placed widgets, one per provider, in provider order.
     */
    private final int[] ids = new int[5];

    @Before
    public void placeWidgets() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        ids[0] = widgets.createWidget(WidgetProvider1.class, R.layout.widget_battery_1);
        ids[1] = widgets.createWidget(WidgetProvider2.class, R.layout.widget_battery_2);
        ids[2] = widgets.createWidget(WidgetProvider3.class, R.layout.widget_battery_3);
        ids[3] = widgets.createWidget(WidgetProvider4.class, R.layout.widget_battery_4);
        ids[4] = widgets.createWidget(WidgetProvider5.class, R.layout.widget_battery_5);
    }

    /** The connection manager keeps a status with these levels, as PodsService hands it on. */
    static void statusChanged(Application app, int left, int right, int box) {
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(left);
        status.setRightBattery(right);
        status.setCaseBattery(box);
        HeadsetConnectionManager.getInstance().onStatusChanged(app, status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a widget shows, joined. */
    static String shownText(View view) {
        // Invisible or gone views add nothing, and neither does anything under them.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text ends with "|", so that levels 80 and 70 read as "80%|70%|" and cannot run
        // together.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        // For a group, the children's texts are joined in child order; a view that is neither a
        // group nor a `TextView` adds "".
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void eachWidgetShowsTheLevelsAndTheWarningWithoutHeadset() {
        // The app is marked ready so that the widgets show levels instead of the unlock text.
        AppSettings.getInstance().setReady(true);
        statusChanged(app, 80, 70, 55);
        for (int id : ids) {
            String shown = shownText(widgets.getViewFor(id));
            assertTrue(shown, shown.contains("80%") && shown.contains("70%") && shown.contains("55%"));
        }

        // Bluetooth off: the status is dropped and every widget shows the warning instead
        HeadsetConnectionManager.getInstance().resetAll(app);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            TextView status = widgets.getViewFor(id).findViewById(R.id.tv_status);
            assertEquals(View.VISIBLE, status.getVisibility());
            assertEquals(BluetoothWarning.getBluetoothWarning(app), status.getText().toString());
        }

        // a tap opens the app
        widgets.getViewFor(ids[0]).findViewById(R.id.ll_container).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lockedAppShowsTheUnlockTextInsteadOfLevels() {
        // When the app is not ready, every widget shows the unlock text, and none of the levels
        // appear.
        AppSettings.getInstance().setReady(false);
        statusChanged(app, 80, 70, 55);
        for (int id : ids) {
            String shown = shownText(widgets.getViewFor(id));
            assertTrue(shown, shown.contains(app.getString(R.string.unlock_desp)) && !shown.contains("80%"));
        }
    }
}
