/*
 * Checks that each control on the popup style screen writes its own preference and that a fresh
 * screen shows the stored values again. `open` builds the screen and idles the main looper, and
 * `drag` moves a seek bar and then ends the drag. The test also reads the animation order and
 * bottom margin through `AppSettings`, and expects the same values as in `AppPreferences`.
 */
package com.zalrelia.fenrilix.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.button.singleselectbutton.SingleSelectButton;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;

/** The popup style screen stores each choice under its own key and shows it again. */
@RunWith(RobolectricTestRunner.class)
public class PopupStyleTest {

    /**
     * Builds, starts and resumes the screen, then idles the main looper so posted work has run
     * before any view is read.
     */
    public static PopupStyleActivity open() {
        PopupStyleActivity screen = Robolectric.buildActivity(PopupStyleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Moves the seek bar with id `barId` to `progress` and then calls the listener's stop-tracking
     * callback, as a finished drag would; `setProgress` alone never ends a touch.
     */
    public static void drag(PopupStyleActivity screen, int barId, int progress) {
        SeekBar bar = screen.findViewById(barId);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void eachValueIsStoredUnderItsOwnKey() {
        PopupStyleActivity screen = open();
        drag(screen, R.id.sb_bottom_margin, 30);
        drag(screen, R.id.sb_left_right_margin, 12);
        drag(screen, R.id.sb_radius, 5);
        // "battery first" (flag 0) is the second button, "left" (flag 1) the first
        ((ViewGroup) screen.findViewById(R.id.ll_anim)).getChildAt(1).performClick();
        ((ViewGroup) screen.findViewById(R.id.ll_name_position)).getChildAt(0).performClick();

        AppPreferences prefs = AppPreferences.getInstance();
        // Bottom margin 30, side margin 12 and corner radius 5 each land in their own key, so a
        // mixed-up key shows up as a wrong number here.
        assertEquals(30, prefs.getPopupYOffset());
        assertEquals(12, prefs.getPopupWidthOffset());
        assertEquals(5, prefs.getPopupCornerRadius());
        assertEquals(0, prefs.getPopupAnimationOrder());
        assertEquals(1, prefs.getPopupTitlePosition());
        // the popup reads the animation order and the margin under their own names
        assertEquals(0, AppSettings.getInstance().getPopupAnimationOrder());
        assertEquals(30, AppSettings.getInstance().getPopupYOffset());

        ((ViewGroup) screen.findViewById(R.id.ll_anim)).getChildAt(0).performClick();
        assertEquals(1, AppSettings.getInstance().getPopupAnimationOrder());
        assertEquals(30, AppSettings.getInstance().getPopupYOffset());

        // A second screen reads everything back from storage, not from the first screen's views.
        PopupStyleActivity again = open();
        assertEquals(30, ((SeekBar) again.findViewById(R.id.sb_bottom_margin)).getProgress());
        assertEquals(5, ((SeekBar) again.findViewById(R.id.sb_radius)).getProgress());
        // The first animation button shows as checked, because flag 1 was the last one stored.
        assertTrue(((SingleSelectButton) ((ViewGroup) again.findViewById(R.id.ll_anim)).getChildAt(0)).isChecked());
        // Title position 1 left-aligns the title; the mask drops the vertical bits of the gravity
        // before the comparison.
        assertEquals(Gravity.LEFT, ((TextView) again.findViewById(R.id.tv_title)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
