package com.zalrelia.fenrilix.view.main;

import static com.zalrelia.fenrilix.service.HeadsetScanTest.advert;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.View;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.customview.airpodsview.ThreeBatteryView;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.fenrilix.core.AppPreferences;
import app.headset.state.HeadsetStatus;

/** J02: a returning user starts the app; the main screen shows the headset PodsService found. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsTheLevels() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice pods = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(pods).setUuids(new ParcelUuid[]{ParcelUuid.fromString("74ec2172-0bad-4d01-8f77-997b2be0722a")});
        shadowOf(adapter).setBondedDevices(Collections.singleton(pods));
        AppPreferences.getInstance().setHasShowAgreement(true);
        // the system runs the service the main screen starts and binds
        PodsService service = Robolectric.setupService(PodsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), service.binder);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tip).getVisibility());

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, pods));
        ShadowLooper.idleMainLooper();
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next().onScanResult(1,
                new ScanResult(pods, advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)), -50, SystemClock.elapsedRealtimeNanos()));
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, main.findViewById(R.id.main_tip).getVisibility());
        ThreeBatteryView battery = main.findViewById(R.id.main_three_battery);
        assertTrue(battery.isShown());
        HeadsetStatus shown = battery.getCurrentData();
        assertEquals(80, shown.getLeftBattery());
        assertEquals(70, shown.getRightBattery());
        assertEquals(50, shown.getCaseBattery());
        assertTrue(shown.isCaseOpen() && shown.isAutoConnect());
    }
}
