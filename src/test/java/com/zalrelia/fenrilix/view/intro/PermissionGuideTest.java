/*
 * Walks the first-run permission guide, the Bluetooth-off screen and the notification warning
 * under Robolectric. Before each test the adapter is off, battery optimisation is ignored for the
 * app and the agreement counts as shown. turnBluetoothOn then enables the adapter and delivers the
 * state broadcast that moves the guide on and closes the Bluetooth-off screen. Permission requests
 * are answered by calling onRequestPermissionsResult directly with all-granted or all-denied
 * results. The tests then check the pager's page, whether the screen is finishing and the refusal
 * record in AppPreferences.
 */
package com.zalrelia.fenrilix.view.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.intro.guide.GuideActivity;
import com.zalrelia.fenrilix.view.main.MainActivity;
import com.zalrelia.fenrilix.view.setting.priority.PriorityWarnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.fenrilix.core.AppPreferences;

/** The permission guide, the Bluetooth-off screen and the permission warning. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    private Application app;
    private BluetoothAdapter adapter;

    /**
     * Runs before each test, so every test starts with Bluetooth disabled and with the battery
     * exemption and agreement flag already set.
     */
    @Before
    public void bluetoothOff() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        AppPreferences.getInstance().setHasShowAgreement(true);
    }

    /** The user switches Bluetooth on; the system broadcasts the new state. */
    private void turnBluetoothOn() {
        // The adapter is enabled before the broadcast, so a receiver that rereads the adapter
        // state sees it on.
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Runs the queued broadcast delivery and the work it posts before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the guide's main button ("take a look", "allow", "finish"). */
    private static void tapAction(GuideActivity guide) {
        guide.findViewById(R.id.guide_tv_action).performClick();
    }

    /** A returning user starts the main screen; returns the screen it opens on top. */
    private Intent startMainScreen() {
        PodsService service = Robolectric.setupService(PodsService.class);
        // The main screen's bind to PodsService is answered with this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), service.binder);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null if the main screen started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensGuideWhichMovesOnWhenPermissionIsGrantedAndBluetoothTurnsOn() {
        Intent toGuide = startMainScreen();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        // ready, Bluetooth permission, Bluetooth on, finish
        assertEquals(4, pager.getAdapter().getCount());
        // From page 0, "ready", one tap moves to the permission page, whose title is checked.
        tapAction(guide);
        TextView title = guide.fragments.get(pager.getCurrentItem()).getView().findViewById(R.id.tv_title);
        assertEquals(guide.getString(R.string.bluetooth_permission), title.getText().toString());

        // "Allow" asks the system, and the user grants both permissions
        tapAction(guide);
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        // Granting in the shadow app and then calling the result callback by hand plays the system
        // dialog's part: later permission checks see every requested name as held.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED entry per requested name.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
        // Pages run 0 ready, 1 permission, 2 Bluetooth on, 3 finish, so a grant lands on 2.
        assertEquals(2, pager.getCurrentItem());

        turnBluetoothOn();
        // The state broadcast moves the pager to 3, the finish page, whose action ends the guide.
        assertEquals(3, pager.getCurrentItem());
        tapAction(guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideFromSettingsMovesOnWhenBluetoothTurnsOn() {
        // Both Bluetooth permissions are held before the guide opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // as the settings' priority row opens it
        Intent fromSettings = new Intent(app, GuideActivity.class)
                .putExtra("show_priority_not_warn", true).putExtra("p_r", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, fromSettings).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        // One tap leaves the first page, and the action button then reads the open-Bluetooth text.
        tapAction(guide);
        assertEquals(guide.getString(R.string.openBt),
                ((TextView) guide.findViewById(R.id.guide_tv_action)).getText().toString());

        turnBluetoothOn();
        // Bluetooth on moves the pager to 2, where the next tap finishes the guide.
        assertEquals(2, pager.getCurrentItem());
        tapAction(guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusedBluetoothPermissionIsRememberedAndEndsTheApp() {
        // No permission is granted in this test, so the second tap asks for them.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        tapAction(guide);
        tapAction(guide);
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // One PERMISSION_DENIED entry per requested name.
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        // The pager stays on page 1, the permission page, and the guide finishes instead of moving
        // on.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(guide.isFinishing());
        // The refusal is stored in AppPreferences, where the next guide reads it.
        assertTrue(AppPreferences.getInstance().getPermissionRefuseRecord().isBluetoothPermission());
        // the next guide leaves the refused page out: ready, Bluetooth on, finish
        GuideActivity next = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, ((ViewPager) next.findViewById(R.id.view_pager_guide)).getAdapter().getCount());
    }

    @Test
    public void mainScreenShowsBluetoothOffScreenUntilBluetoothTurnsOn() {
        // The permissions are held but Bluetooth is still off from the setup, so the main screen
        // opens NoBTActivity rather than the guide.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Intent toNoBt = startMainScreen();
        assertEquals(NoBTActivity.class.getName(), toNoBt.getComponent().getClassName());
        NoBTActivity noBt = Robolectric.buildActivity(NoBTActivity.class, toNoBt).setup().get();
        // Retry with Bluetooth still off keeps the screen open.
        noBt.findViewById(R.id.guide_bt_retry).performClick();
        assertFalse(noBt.isFinishing());

        turnBluetoothOn();
        // The state broadcast alone closes it.
        assertTrue(noBt.isFinishing());
    }

    @Test
    public void notificationWarningOpensTheNotificationSettings() {
        // A bare Activity hosts the launch, so the warning's start intent can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PriorityWarnActivity.launch(host, PriorityWarnActivity.TYPE_NOTIFICATION, 1);
        Intent toWarn = shadowOf(host).getNextStartedActivity();
        PriorityWarnActivity warn = Robolectric.buildActivity(PriorityWarnActivity.class, toWarn).setup().get();
        assertEquals(warn.getString(R.string.open_notification_desp),
                ((TextView) warn.findViewById(R.id.tv_warn)).getText().toString());

        // The positive button opens the system's per-app notification settings for this package
        // and sets RESULT_OK on the warning.
        warn.findViewById(R.id.btn_positive).performClick();
        Intent opened = shadowOf(warn).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(Activity.RESULT_OK, shadowOf(warn).getResultCode());
    }
}
