/*
 * Checks how the island's charge content reacts to power broadcasts under the notify and
 * lock-screen switches. The island is turned on with overlays allowed and the app's UI tools are
 * started. Each broadcast is then sent, the main looper idled, and the label of the content in
 * preset slot 2 read back.
 */
package com.zalrelia.fenrilix.broadcast.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivorio.zentenix.view.content.battery.DIBatteryContent;
import com.zalrelia.fenrilix.MyApplication;
import com.zalrelia.fenrilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import island.config.IslandConfig;
import island.window.ZenteNixManager;

/** Plugging or unplugging the phone shows the charge notice on the island when allowed. */
@RunWith(RobolectricTestRunner.class)
public class ChargeNoticeTest {

    private static String afterBroadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        return shownText();
    }

    /** The text of the island's charge content. */
    private static String shownText() {
        shadowOf(Looper.getMainLooper()).idle();
        // Slot 2 of the preset store holds the charge content; the cast fails if another content
        // type is there.
        DIBatteryContent content = (DIBatteryContent) ZenteNixManager.getInstance().presetStore.getItem(2).getContent();
        return content.label.getText().toString();
    }

    @Test
    public void chargeNoticeFollowsItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // the island is on and may draw over other apps, so the app's start shows it
        ShadowSettings.setCanDrawOverlays(true);
        IslandConfig.getInstance().setFeatureEnabled(true);
        ((MyApplication) app).initUiTools();
        String idle = shownText();

        // Trace: with notify off the label stays at the idle text; with it on, plugging in shows
        // headset_charge; when locked with the lock-screen switch off, unplugging leaves that text
        // in place; with the switch on, unplugging shows headset_not_charge.
        AppSettings.getInstance().setNotifyOn(false);
        assertEquals(idle, afterBroadcast(Intent.ACTION_POWER_CONNECTED));

        AppSettings.getInstance().setNotifyOn(true);
        assertEquals(app.getString(R.string.headset_charge), afterBroadcast(Intent.ACTION_POWER_CONNECTED));

        // on the lock screen only while the lock-screen switch is on
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        AppPreferences.getInstance().setNotifyLocked(false);
        assertEquals(app.getString(R.string.headset_charge), afterBroadcast(Intent.ACTION_POWER_DISCONNECTED));
        AppPreferences.getInstance().setNotifyLocked(true);
        assertEquals(app.getString(R.string.headset_not_charge), afterBroadcast(Intent.ACTION_POWER_DISCONNECTED));
    }
}
