/*
 * Drives sign-in and sign-out from the settings screen against a local ApiServer. The server is
 * started once for the class, and the requests it records are checked. Robolectric does not launch
 * started activities, so each test builds the next activity from the captured intent and hands
 * results back with receiveResult. Sign-out is confirmed through WarnActivity, either straight
 * from the settings account row or through AccountManagerActivity. The test then checks the
 * preferences, the stored account, the Pro flag, the toast and the logout request.
 */
package com.zalrelia.fenrilix.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.zalrelia.fenrilix.FirstStartTest;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.login.view.LoginTypeListActivity;
import com.zalrelia.fenrilix.personal.pay.PayFlowTest;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.setting.accountmanager.AccountManagerActivity;
import com.zalrelia.fenrilix.view.setting.setting2.Setting2Activity;
import com.zalrelia.fenrilix.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.ServerFixture;
import app.device.DeviceId;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import login.UserAccountHelper;

/** Sign-in through the stand-ins signs nobody in; signing out clears what this device holds. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static so that every test in the class shares one server between startServer and stopServer.
     */
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerFixture.start(false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void signInThroughTheStandInLeavesTheAccountSignedOut() {
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // PayFlowTest.row returns null when no row has the title, so a missing sign-in row ends in
        // a NullPointerException here.
        PayFlowTest.row(settings, R.id.rv_account_setting, settings.getString(R.string.sign_in)).performClick();
        Intent toLogin = shadowOf(settings).getNextStartedActivityForResult().intent;
        LoginTypeListActivity login = Robolectric.buildActivity(LoginTypeListActivity.class, toLogin).setup().get();
        View wechat = login.findViewById(R.id.constraintLayout);

        // Before the agreement box is ticked, the first click only toasts a demand to agree.
        wechat.performClick();
        assertEquals(login.getString(R.string.login_required_agree), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        wechat.performClick();
        assertEquals(login.getString(R.string.login_unavailable), ShadowToast.getTextOfLatestToast());

        // WeChat's answer comes back to its callback page, which closes without signing in
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // Built from an empty intent, the callback page finishes during setup. Afterwards, neither
        // the logged-in flag nor a stored account exists.
        assertTrue(callback.isFinishing());
        assertFalse(AppPreferences.getInstance().getLoggedIn());
        assertNull(UserAccountHelper.loadAccount(login));
    }

    @Test
    public void signingOutClearsTheLocalState() throws Exception {
        // an account this device signed in with earlier, and Pro unlocked with it
        AppPreferences.getInstance().setAccount("{\"name\":\"Ann\"}");
        // The logged-in flag, the account JSON and the Pro flag are all set, so the test can check
        // that sign-out clears each of them.
        AppPreferences.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setReady(true);
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // When signed in, the account row's title is the name from the stored account JSON.
        PayFlowTest.row(settings, R.id.rv_account_setting, "Ann").performClick();
        IntentForResult toConfirm = shadowOf(settings).getNextStartedActivityForResult();
        WarnActivity confirm = Robolectric.buildActivity(WarnActivity.class, toConfirm.intent).setup().get();
        confirm.findViewById(R.id.btn_positive).performClick();
        // The confirmation's result code and intent are handed back to settings by hand, which is
        // what starts the sign-out.
        shadowOf(settings).receiveResult(toConfirm.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        // The expected request line ends in this device's id, in the "METHOD path" form the server
        // records.
        String request = "GET /api/p/logout/" + DeviceId.getDeviceId(settings);
        // The assertions wait until the server has seen the request, so they run after the
        // sign-out work has gone through.
        ServerFixture.await(() -> server.requests.contains(request));

        assertFalse(AppPreferences.getInstance().getLoggedIn());
        assertNull(UserAccountHelper.loadAccount(settings));
        assertFalse(AppSettings.getInstance().isReady());
        assertEquals(settings.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.toString(), server.requests.contains(request));
        // Once signed out, the account row shows the sign-in title again.
        assertNotNull(PayFlowTest.row(settings, R.id.rv_account_setting, settings.getString(R.string.sign_in)));
    }

    @Test
    public void theAccountManagerSignsOutAfterTheWarning() throws Exception {
        FirstStartTest.answerAgreement(R.id.btn_positive);    // past the first start, the account row opens the manager
        AppPreferences.getInstance().setAccount("{\"name\":\"Ann\"}");
        AppPreferences.getInstance().setLoggedIn(true);
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PayFlowTest.row(settings, R.id.rv_account_setting, "Ann").performClick();
        IntentForResult toManager = shadowOf(settings).getNextStartedActivityForResult();
        // The manager is built from the intent that settings started for a result. Its own result
        // is later handed back to settings.
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class, toManager.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PayFlowTest.row(manager, R.id.recyclerView, manager.getString(R.string.cloud_account)).performClick();
        IntentForResult toConfirm = shadowOf(manager).getNextStartedActivityForResult();
        WarnActivity confirm = Robolectric.buildActivity(WarnActivity.class, toConfirm.intent).setup().get();
        confirm.findViewById(R.id.btn_positive).performClick();
        // Only after the confirmation's result does the manager finish, and its result then goes
        // on to settings.
        shadowOf(manager).receiveResult(toConfirm.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(manager.isFinishing());
        shadowOf(settings).receiveResult(toManager.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        String request = "GET /api/p/logout/" + DeviceId.getDeviceId(settings);
        ServerFixture.await(() -> server.requests.contains(request));

        assertFalse(AppPreferences.getInstance().getLoggedIn());
        assertTrue(server.requests.toString(), server.requests.contains(request));
        assertNotNull(PayFlowTest.row(settings, R.id.rv_account_setting, settings.getString(R.string.sign_in)));
    }
}
