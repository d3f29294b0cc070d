package com.zalrelia.fenrilix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug screen's buttons switch the night mode and start the headset service. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void nightButtonSwitchesTheAppToNight() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        activity.findViewById(R.id.btn_night).performClick();

        // AppCompat then recreates its open screens in night mode (left queued here: the looper
        // also holds screens that earlier tests left open).
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void startButtonStartsPodsService() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        activity.findViewById(R.id.btn_test).performClick();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(PodsService.class.getName(), started.getComponent().getClassName());
    }
}
