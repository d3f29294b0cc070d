package com.zalrelia.fenrilix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J20: the debug screen's buttons switch the night mode and start the headset service. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void nightButtonSwitchesTheScreenToNight() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        controller.get().findViewById(R.id.btn_night).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TestActivity shown = controller.get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                shown.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void startButtonStartsPodsService() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        activity.findViewById(R.id.btn_test).performClick();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(PodsService.class.getName(), started.getComponent().getClassName());
    }
}
