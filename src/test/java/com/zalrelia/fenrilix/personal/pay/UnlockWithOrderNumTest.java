/*
 * Opens the order-number screen from the intro's toolbar and sends it two numbers. The first fails
 * the local format check, and the second is sent to the local server. A malformed number toasts an
 * error and never reaches the server. A well-formed one is saved in the query-order preference and
 * sent. The server's error answer then opens a warning page that shows the server's message with a
 * button to the shop, and the app stays locked.
 */
package com.zalrelia.fenrilix.personal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivorio.baselib.customview.toolbar.CustomToolbar;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.UnlockWithOrderNumActivity;
import com.zalrelia.fenrilix.personal.pay.view.payintro.PayIntroActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.ServerFixture;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;

/** The order number is checked for its format, then sent; the stand-in's unpaid answer warns and keeps the app locked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockWithOrderNumTest {
    /**
     * Matches the "METHOD path" form of the lines the server records.
     */
    static final String REQUEST = "POST /api/p/unlockByOrderNum";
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
    public void wrongFormatWarnsWithoutRequestAndUnpaidOrderStaysLocked() throws Exception {
        // the intro's toolbar button opens the order screen once the agreement is ticked
        PayIntroActivity intro = Robolectric.setupActivity(PayIntroActivity.class);
        ((CheckBox) intro.findViewById(R.id.agree)).setChecked(true);
        ((CustomToolbar) intro.findViewById(R.id.title_bar)).rightTitleView.performClick();
        // The order screen is started as a plain activity, not for a result.
        Intent toUnlock = shadowOf(intro).getNextStartedActivity();
        assertEquals(UnlockWithOrderNumActivity.class.getName(), toUnlock.getComponent().getClassName());
        UnlockWithOrderNumActivity unlock = Robolectric.buildActivity(UnlockWithOrderNumActivity.class, toUnlock).setup().get();
        EditText input = unlock.findViewById(R.id.input);

        // This value fails the format check.
        input.setText("12-34");
        unlock.findViewById(R.id.unlock).performClick();
        // Settling lets any pending request be sent before the test checks that none was.
        ServerFixture.settle();
        assertEquals(unlock.getString(R.string.error_order_format), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains(REQUEST));

        input.setText("4GH21730AB1234567");
        unlock.findViewById(R.id.unlock).performClick();
        // error id 1: the number is kept, and the server's message shows on the warning page with the way to the shop
        ServerFixture.await(() -> AppPreferences.getInstance().getQueryOrder().contains("4GH21730AB1234567"));
        assertTrue(server.requests.toString(), server.requests.contains(REQUEST));
        assertTrue(AppPreferences.getInstance().getQueryOrder().contains("4GH21730AB1234567"));
        // The warning page is built from the intent the order screen started for a result after
        // the answer came back.
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class, shadowOf(unlock).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("No paid order with this number.", ((TextView) warn.findViewById(R.id.tv_warn)).getText().toString());
        assertEquals(unlock.getString(R.string.to_shop), ((TextView) warn.findViewById(R.id.btn_positive)).getText().toString());
        assertFalse(AppSettings.getInstance().isReady());
        assertFalse(unlock.isFinishing());
    }
}
