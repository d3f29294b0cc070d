/*
 * Checks that a text colour picked on the widget settings screen reaches the screen's preview and
 * a widget placed on the home screen, and that reset brings both back to the default colour. A
 * picked colour is stored in `AppSettings`; widgets show it only after the next status change,
 * which `WidgetTest.statusChanged` pushes through the connection manager. Reset first opens a
 * warning screen, and the reset happens once its positive answer comes back.
 */
package com.zalrelia.fenrilix.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.setting.widgetsetting.view.WidgetSettingActivity;
import com.zalrelia.fenrilix.view.widget.provider.WidgetProvider1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.fenrilix.core.AppSettings;

/** The widget settings screen colours the widgets, and reset restores the colours. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingTest {

    @Test
    public void pickedTextColourReachesPreviewAndWidgetsAndResetRestoresIt() {
        // The widgets' default text colour, compared against the preview, the stored value and the
        // home-screen widget.
        int defaultText = 0xFF151515;
        WidgetSettingActivity activity = Robolectric.setupActivity(WidgetSettingActivity.class);
        TextView preview = activity.findViewById(R.id.widget_1).findViewById(R.id.tv_battery_left);
        // The preview inside the screen starts out in the default colour.
        assertEquals(defaultText, preview.getCurrentTextColor());

        // pick the text slot, then touch the colour plate
        activity.findViewById(R.id.tv_preset_text).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        View plate = activity.findViewById(R.id.color_plate);
        // A single touch-down at half the width and a quarter of the height picks and stores a
        // colour, which must differ from the default.
        plate.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, plate.getWidth() / 2f, plate.getHeight() / 4f, 0));
        int picked = AppSettings.getInstance().getWidgetTextColor();
        assertNotEquals(defaultText, picked);
        assertEquals(picked, preview.getCurrentTextColor());

        // a widget on the home screen draws its text in the picked colour
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // A widget of the first kind is placed, and the shadow manager keeps the view it renders.
        int id = widgets.createWidget(WidgetProvider1.class, R.layout.widget_battery_1);
        // The widget is redrawn only when a new status arrives, so a status change is pushed
        // before the colour is read.
        WidgetTest.statusChanged(RuntimeEnvironment.getApplication(), 80, 70, 55);
        TextView onHome = widgets.getViewFor(id).findViewById(R.id.tv_status);
        assertEquals(picked, onHome.getCurrentTextColor());

        // reset asks first; agreeing restores the default colours
        activity.findViewById(R.id.tv_left).performClick();
        ShadowActivity.IntentForResult warn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WarnActivity.class.getName(), warn.intent.getComponent().getClassName());
        // The positive warning answer triggers the reset.
        shadowOf(activity).receiveResult(warn.intent, Activity.RESULT_OK,
                new Intent().putExtra("warn_result", WarnActivity.RESULT_POSITIVE));
        // After the reset, the stored value and the preview show the default colour again.
        assertEquals(defaultText, AppSettings.getInstance().getWidgetTextColor());
        assertEquals(defaultText, preview.getCurrentTextColor());
        // A further status change is needed before the home-screen widget redraws in the default
        // colour.
        WidgetTest.statusChanged(RuntimeEnvironment.getApplication(), 80, 70, 55);
        onHome = widgets.getViewFor(id).findViewById(R.id.tv_status);
        assertEquals(defaultText, onHome.getCurrentTextColor());
    }
}
