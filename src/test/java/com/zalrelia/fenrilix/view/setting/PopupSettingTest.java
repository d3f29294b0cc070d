/*
 * Checks that the auto-close row on the popup settings screen asks a one-of-n list for a value,
 * stores the answer and shows it. The test stands in for the list screen by handing a result
 * straight back to the settings screen, then idles the main looper so the list can rebind its
 * rows.
 */
package com.zalrelia.fenrilix.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupSettingActivity;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.fenrilix.core.AppPreferences;

/** The auto-close row opens the choice list; the choice is stored and the row relabelled. */
@RunWith(RobolectricTestRunner.class)
public class PopupSettingTest {

    @Test
    public void autoCloseChoiceIsStoredAndShown() {
        PopupSettingActivity screen = Robolectric.buildActivity(PopupSettingActivity.class).setup().get();
        // Idling lets the `RecyclerView` lay out its rows, so that `getChildAt` finds them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The second row is the auto-close setting.
        list.getChildAt(1).performClick();

        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectListActivity.class.getName(), request.intent.getComponent().getClassName());
        // The answer comes back under the extra "selectId"; here 15 is the chosen number of
        // seconds.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("selectId", 15));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15, AppPreferences.getInstance().getAutoTimerInterval());
        TextView subtitle = list.getChildAt(1).findViewById(R.id.tv_setting_subtitle);
        // The subtitle joins the number with the localised seconds unit, so 15 is shown as "15"
        // followed by that unit.
        assertEquals("15" + screen.getString(R.string.second), subtitle.getText().toString());
    }
}
