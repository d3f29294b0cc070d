/*
 * Walks the Pro unlock from the settings account row through the intro, its agreement and the
 * refund warning to the pay method list. Each step is built from the intent the previous activity
 * started for a result. The fields keep the settings screen, the intro and the intents between
 * openPayMethods and a test, so results can be passed back up the chain in order. Tests swap the
 * first pay method for a PayPresenter of their own to model a paid order or a stopped payment. The
 * unlock flag, the pro marks in the feature list and the local server's requests show the outcome.
 */
package com.zalrelia.fenrilix.personal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.paybase.bean.OrderDTO;
import com.mivorio.paybase.bean.PayMethodItem;
import com.mivorio.paybase.bean.PayResult;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.payintro.PayIntroActivity;
import com.zalrelia.fenrilix.personal.pay.view.paymethodlist.PayMethodListActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.setting.setting2.Setting2Activity;

import org.greenrobot.eventbus.EventBus;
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
import app.fenrilix.core.AppSettings;
import paycore.PayCallback;
import paycore.PayPresenter;

/** The unlock row leads through the intro and the refund warning to the pay methods; only a paid order unlocks. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    /**
     * openPayMethods fills these four fields, and aPaidOrderUnlocksTheGatedFeatures uses them to
     * deliver results back along the chain.
     */
    Setting2Activity settings;
    IntentForResult toIntro;
    PayIntroActivity intro;
    IntentForResult toMethods;
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerFixture.start(false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The row with this title in one of the settings lists, or null. */
    public static View row(Activity activity, int listId, String title) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_setting_title)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** How many rows of the feature list still show the Pro mark. */
    static int proMarks(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_feature_setting);
        int marks = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            marks += list.getChildAt(i).findViewById(R.id.tv_setting_pro).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return marks;
    }

    /** From the settings screen: the unlock row, the agreement, "open", the refund warning confirmed. */
    PayMethodListActivity openPayMethods() {
        settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock row is found by its title. Clicking it starts the intro for a result.
        row(settings, R.id.rv_account_setting, settings.getString(R.string.unlock)).performClick();
        toIntro = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PayIntroActivity.class.getName(), toIntro.intent.getComponent().getClassName());

        intro = Robolectric.buildActivity(PayIntroActivity.class, toIntro.intent).setup().get();
        ((CheckBox) intro.findViewById(R.id.agree)).setChecked(true);
        intro.findViewById(R.id.open).performClick();
        IntentForResult toWarn = shadowOf(intro).getNextStartedActivityForResult();
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class, toWarn.intent).setup().get();
        assertEquals(intro.getString(R.string.buy_tips), ((TextView) warn.findViewById(R.id.tv_title)).getText().toString());
        warn.findViewById(R.id.btn_positive).performClick();
        // Confirming the warning and passing its result to the intro is what makes the intro start
        // the pay method list.
        shadowOf(intro).receiveResult(toWarn.intent, shadowOf(warn).getResultCode(), shadowOf(warn).getResultIntent());

        toMethods = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(PayMethodListActivity.class.getName(), toMethods.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayMethodListActivity.class, toMethods.intent).setup().get();
    }

    @Test
    public void payingThroughTheStandInLeavesTheAppLocked() {
        PayMethodListActivity methods = openPayMethods();
        // Here the pay methods are left as the screen built them.
        methods.findViewById(R.id.btn_pay).performClick();

        assertEquals(methods.getString(R.string.pay_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(methods.isFinishing());
        assertFalse(AppSettings.getInstance().isReady());
    }

    /** The billing set to paid by the test: paying hands back an order, as the pay SDK does. */
    static class PaidPresenter implements PayPresenter {
        @Override
        public void pay() {
            // The order is built with the same number used in the other pay tests.
            OrderDTO order = new OrderDTO(0);
            order.setOrderNo("4GH21730AB1234567");
            // The result is posted on the default EventBus, which is how the pay screen hears of
            // it.
            EventBus.getDefault().post(new PayResult(2, order));
        }

        @Override
        public void release() {
        }
    }

    /** The pay SDK set by the test: it keeps the order it opened, then the payment stops with no answer. */
    static class StoppedPresenter implements PayPresenter {
        /**
         * The pay screen's own callback, passed in from methods.payCallback, so each step reaches
         * the screen directly.
         */
        final PayCallback callback;

        StoppedPresenter(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void pay() {
            // Start, saving the order and stop happen in this order, with no result ever reported,
            // so a saved order is left without an outcome.
            callback.onPayStart();
            OrderDTO order = new OrderDTO(0);
            order.setOrderNo("4GH21730AB1234567");
            callback.onSaveOrder(order);
            callback.onPayStop();
        }

        @Override
        public void release() {
        }
    }

    @Test
    public void aStoppedPaymentIsCheckedWithTheServerOnTheNextVisit() throws Exception {
        PayMethodListActivity methods = openPayMethods();
        methods.payMethods.set(0, new PayMethodItem(1, "stopped by the test", false, new StoppedPresenter(methods.payCallback)));
        methods.findViewById(R.id.btn_pay).performClick();
        // Paying alone sends no unclosed-order check.
        assertFalse(server.requests.contains("POST /api/p/payUnclosedLoop"));

        // Only a new settings screen sends the check for the saved order.
        Robolectric.buildActivity(Setting2Activity.class).setup();
        ServerFixture.await(() -> server.requests.contains("POST /api/p/payUnclosedLoop"));
        // Settling after the request lets the server's answer be handled before the unlock flag is
        // read.
        ServerFixture.settle();
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/p/payUnclosedLoop"));
        assertFalse(AppSettings.getInstance().isReady());
    }

    @Test
    public void aPaidOrderUnlocksTheGatedFeatures() {
        PayMethodListActivity methods = openPayMethods();
        // Pro marks must show beforehand, so the final count of 0 reflects the payment.
        assertTrue(proMarks(settings) > 0);
        methods.payMethods.set(0, new PayMethodItem(1, "paid by the test", false, new PaidPresenter()));
        methods.findViewById(R.id.btn_pay).performClick();

        assertTrue(methods.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(methods).getResultCode());
        // Results travel back by hand, first from the pay list to the intro and then from the
        // intro to settings. Idling lets settings redraw its lists.
        shadowOf(intro).receiveResult(toMethods.intent, Activity.RESULT_OK, null);
        assertTrue(intro.isFinishing());
        shadowOf(settings).receiveResult(toIntro.intent, shadowOf(intro).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppSettings.getInstance().isReady());
        // The unlock row is gone and no pro mark remains.
        assertNull(row(settings, R.id.rv_account_setting, settings.getString(R.string.unlock)));
        assertEquals(0, proMarks(settings));
    }
}
