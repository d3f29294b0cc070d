/*
 * Walks a new user from the launcher through the welcome and agreement screens, building each
 * activity by hand from the intent its predecessor started. answerAgreement clicks one agreement
 * button, checks that screen finishes, and hands its result back to the welcome screen. The
 * welcome screen then stores the flags and opens the main screen, or shows a toast and closes.
 */
package com.zalrelia.fenrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalrelia.fenrilix.view.agreement.AgreementActivity;
import com.zalrelia.fenrilix.view.agreement.WelcomeActivity;
import com.zalrelia.fenrilix.view.main.MainActivity;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fenrilix.core.AppPreferences;

/** The launcher sends a new user through the agreement; agreeing lands on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /** Starts the launcher activity and returns the activity it hands on to. */
    public static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper runs the splash's posted work, so its start of the next activity
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens the welcome screen as the splash asked, answers the agreement with the given button. */
    public static WelcomeActivity answerAgreement(int buttonId) {
        Intent toWelcome = launch();
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        // The welcome screen asks for a result, so the request is taken from the for-result list,
        // not the plain started list.
        Intent toAgreement = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(AgreementActivity.class.getName(), toAgreement.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        agreement.findViewById(buttonId).performClick();
        assertTrue(agreement.isFinishing());
        // Delivers the agreement's result code and intent to the welcome screen, as the system
        // would when the agreement closes.
        shadowOf(welcome).receiveResult(toAgreement, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        return welcome;
    }

    @Test
    public void agreeingStoresTheFlagAndOpensTheMainScreen() {
        WelcomeActivity welcome = answerAgreement(R.id.btn_positive);

        // Both flags are stored by the time the result reaches the welcome screen.
        assertTrue(AppPreferences.getInstance().getHasShowAgreement());
        assertTrue(AppPreferences.getInstance().getHasUserAgreed());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // a later start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void refusingShowsTheToastAndCloses() {
        WelcomeActivity welcome = answerAgreement(R.id.btn_negative);

        assertEquals(welcome.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        // A refusal leaves the shown-agreement flag unset.
        assertTrue(!AppPreferences.getInstance().getHasShowAgreement());
    }
}
