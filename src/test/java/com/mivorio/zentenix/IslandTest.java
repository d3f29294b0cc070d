/*
 * Exercises the dynamic island's window manager. It covers when the app's start adds the island
 * windows and how a connected accessibility service adds them instead. It also covers how a
 * headset status, a tap, a swipe, plugging in power and the settings screen switch between the
 * compact and expanded island. Tests restart the app's onCreate with a null manager, so a new
 * singleton builds new windows. The main looper is advanced by fake time so timed animations and
 * collapses run. Windows are found by listing the ZenteNix views the shadow window manager holds.
 */
package com.mivorio.zentenix;

import static com.zalrelia.fenrilix.service.HeadsetScanTest.aclConnected;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.advert;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.advertise;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.bondHeadset;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorio.zentenix.service.MyAccessibilityService;
import com.mivorio.zentenix.view.ZenteNix;
import com.mivorio.zentenix.view.content.charge.DIChargeContent;
import com.mivorio.zentenix.view.content.headset.DIHeadsetContent;
import com.mivorio.zentenix.view.setting.DISettingActivity;
import com.mivorio.zentenix.view.setting.fragment.DISettingPanelFragment;
import com.zalrelia.fenrilix.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import island.config.IslandConfig;
import island.window.ZenteNixManager;

/** The dynamic island, from the app's start, a headset status, charging and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class IslandTest {

    @After
    public void forgetIsland() {
        // the manager is a process-wide singleton: the next test's app start makes a new one
        ZenteNixManager.INSTANCE = null;
        // The service's static instance is cleared too, so no test starts with the previous test's
        // service set.
        MyAccessibilityService.instance = null;
    }

    /**
     * Only island views are counted, so other windows the shadow manager holds don't change the
     * sizes asserted; two means both islands were added.
     */
    private static List<View> windows() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> islands = new ArrayList<>();
        for (View view : wm.getViews()) {
            if (view instanceof ZenteNix) islands.add(view);
        }
        return islands;
    }

    private static void idle(long millis) {
        // Advances the looper's clock instead of sleeping, so posts timed up to the given delay
        // run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The island on and overlays allowed, then the app starts again. */
    private static ZenteNixManager startWithIslandOn() {
        ShadowSettings.setCanDrawOverlays(true);
        IslandConfig.getInstance().setFeatureEnabled(true);
        // Clearing the singleton makes onCreate build a new manager from the settings just set.
        ZenteNixManager.INSTANCE = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        idle(100);
        return ZenteNixManager.getInstance();
    }

    @Test
    public void startShowsTheCompactIslandOnlyWhenOnAndAllowed() {
        // a fresh start: the island is off, no window
        assertTrue(windows().isEmpty());

        // on, but overlays not allowed: still none
        ShadowSettings.setCanDrawOverlays(false);
        IslandConfig.getInstance().setFeatureEnabled(true);
        ZenteNixManager.INSTANCE = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(windows().isEmpty());

        ZenteNixManager manager = startWithIslandOn();
        // Two windows: the compact and the expanded island, with only the compact one visible
        // after start.
        assertEquals(2, windows().size());
        assertEquals(View.VISIBLE, manager.compactIsland.getVisibility());
        assertEquals(View.GONE, manager.expandedIsland.getVisibility());
        // stored in dp, shown in pixels at the top centre
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) manager.compactIsland.getLayoutParams();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Trace: at a density of 2 the stored 110 dp width becomes 220 pixels.
        assertEquals(Math.round(110 * density), lp.width);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
    }

    @Test
    public void connectedAccessibilityServiceShowsTheIslandAsAnAccessibilityOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        IslandConfig.getInstance().setFeatureEnabled(true);
        Context app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, MyAccessibilityService.class);
        // Both the enabled list and the running services name this service, the state a turned-on
        // accessibility service would leave.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, component.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = component;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        // Called by hand, as the system would on binding; the windows counted below exist only
        // after this call.
        service.onServiceConnected();

        assertEquals(2, windows().size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        // The first window's type shows it was added as an accessibility overlay rather than an
        // application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, lp.type);
    }

    @Test
    public void headsetConnectingExpandsWithItsLevelsAndCollapsesAfterTheDisplayTime() {
        ZenteNixManager manager = startWithIslandOn();
        // a bonded headset connects, then advertises once
        bondHeadset("AA:BB:CC:DD:EE:03");
        BluetoothDevice pods = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:03");
        aclConnected(pods);
        advertise(pods, advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        // Half a second of fake time lets the advert be handled and the expand animation run.
        idle(500);

        ZenteNix expanded = manager.expandedIsland;
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertEquals(View.GONE, manager.compactIsland.getVisibility());
        assertTrue(expanded.content instanceof DIHeadsetContent);
        DIHeadsetContent content = (DIHeadsetContent) expanded.content;
        // The label and the battery view's 70 are the values this advert frame is expected to
        // produce.
        assertEquals("L 80%, R 70%, case 50%", content.label.getText().toString());
        assertEquals(70, content.batteryView.battery);

        // default display time 5 s after the bounce, then a 150 ms collapse
        idle(6000);
        assertEquals(View.VISIBLE, manager.compactIsland.getVisibility());
        assertEquals(View.GONE, expanded.getVisibility());
    }

    private static void touch(View view, int action, float x) {
        // An event at time 0 at the given x and a fixed y of 10; it is recycled after dispatch
        // because obtained events come from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapOnTheCompactIslandExpandsItAndASwipeCollapsesIt() {
        ZenteNixManager manager = startWithIslandOn();

        touch(manager.compactIsland, MotionEvent.ACTION_DOWN, 10);
        // Down and up at the same x form a tap, which opens the expanded island with headset
        // content.
        touch(manager.compactIsland, MotionEvent.ACTION_UP, 10);
        idle(300);
        assertEquals(View.VISIBLE, manager.expandedIsland.getVisibility());
        assertTrue(manager.expandedIsland.content instanceof DIHeadsetContent);

        touch(manager.expandedIsland, MotionEvent.ACTION_DOWN, 10);
        // A 50 pixel move from x 10 to 60, with no up, is the swipe that collapses it.
        touch(manager.expandedIsland, MotionEvent.ACTION_MOVE, 60);
        idle(300);
        assertEquals(View.VISIBLE, manager.compactIsland.getVisibility());
        assertEquals(View.GONE, manager.expandedIsland.getVisibility());
    }

    @Test
    public void powerConnectedExpandsWithThePhoneCharge() {
        ZenteNixManager manager = startWithIslandOn();
        Context app = RuntimeEnvironment.getApplication();
        // Sticky, so the level of 64 out of 100 and the charging status are there for any receiver
        // that asks for the last battery change.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));

        // Limited to the app's own package, so only its receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
        idle(500);

        assertEquals(View.VISIBLE, manager.expandedIsland.getVisibility());
        assertTrue(manager.expandedIsland.content instanceof DIChargeContent);
        DIChargeContent content = (DIChargeContent) manager.expandedIsland.content;
        // 64 on a scale of 100 gives the level 64, and the charging status turns the battery
        // view's lighting on.
        assertEquals(64, content.batteryView.battery);
        assertTrue(content.batteryView.lighting);
    }

    @Test
    public void settingsSwitchAndSeekBarStoreAndPreviewAndSwitchOffRemovesTheWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        // setup runs the activity through create, start and resume, so the switch fragment's views
        // exist.
        ActivityController<DISettingActivity> controller = Robolectric.buildActivity(DISettingActivity.class).setup();
        DISettingActivity activity = controller.get();
        assertTrue(windows().isEmpty());

        // main switch on: stored and the island shows
        activity.navFragment.sbSwitch.performClick();
        assertTrue(IslandConfig.getInstance().isFeatureEnabled());
        assertEquals("On", ((TextView) activity.navFragment.rootView.findViewById(res.R.id.tv_status)).getText().toString());
        // The switch stores the flag and adds both island windows at once, with no app restart.
        assertEquals(2, windows().size());

        // next: the tuning page, first tab (the compact island)
        activity.navFragment.rootView.findViewById(res.R.id.btn_next).performClick();
        idle(1000);
        DISettingPanelFragment panel = (DISettingPanelFragment) activity.settingFragment.fragments.get(0);
        // Setting the progress fires the seek bar's listener, which stores the width and resizes
        // the compact island straight away.
        panel.fsbWidth.seekBar.setProgress(150);

        assertEquals(150, IslandConfig.getInstance().getBasicParams().getWidth());
        ZenteNixManager manager = ZenteNixManager.getInstance();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(150 * density), manager.compactIsland.getLayoutParams().width);
        assertEquals("150 dp", panel.fsbWidth.valueText.getText().toString());

        // main switch off: stored and the window is gone
        activity.navFragment.sbSwitch.performClick();
        assertFalse(IslandConfig.getInstance().isFeatureEnabled());
        // Switching off removes both island windows rather than only hiding them.
        assertTrue(windows().isEmpty());
    }
}

