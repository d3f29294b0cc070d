package com.zalrelia.fenrilix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.zalrelia.fenrilix.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

/** J03: PodsService scans, decodes advertisements and keeps the status in HeadsetConnectionManager. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetScanTest {
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    BluetoothAdapter adapter;
    BluetoothDevice pods;

    /** An advertisement: flags, then Apple (0x004C) manufacturer data with this payload. */
    public static ScanRecord advert(int company, int... payload) {
        byte[] bytes = new byte[3 + 4 + payload.length];
        bytes[0] = 2; bytes[1] = 0x01; bytes[2] = 0x06;
        bytes[3] = (byte) (3 + payload.length); bytes[4] = (byte) 0xFF;
        bytes[5] = (byte) company; bytes[6] = (byte) (company >> 8);
        for (int i = 0; i < payload.length; i++) bytes[7 + i] = (byte) payload[i];
        return ScanRecord.parseFromBytes(bytes);
    }

    /** A proximity frame 07 19 01, model, status byte, pod levels, charging + case level, then padding. */
    public static int[] frame(int model, int status, int pods, int caseByte) {
        int[] p = new int[27];
        p[0] = 0x07; p[1] = 0x19; p[2] = 0x01; p[3] = model; p[4] = 0x20;
        p[5] = status; p[6] = pods; p[7] = caseByte;
        return p;
    }

    /** Hands the scan callback PodsService registered with the system a result from the headset. */
    void advertise(ScanRecord record) {
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettingsAll.TYPE,
                new ScanResult(pods, record, -50, SystemClock.elapsedRealtimeNanos()));
        ShadowLooper.idleMainLooper();
    }

    static class ScanSettingsAll { static final int TYPE = 1; }

    @Before
    public void connectHeadset() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        pods = adapter.getRemoteDevice(ADDRESS);
        shadowOf(pods).setName("AirPods Pro");
        shadowOf(pods).setUuids(new ParcelUuid[]{ParcelUuid.fromString("74ec2172-0bad-4d01-8f77-997b2be0722a")});
        shadowOf(adapter).setBondedDevices(Collections.singleton(pods));
        // a main screen left open by another test would hold the popup back
        HeadsetConnectionManager.getInstance().setActivityVisible(false);
        Robolectric.setupService(PodsService.class);
        // the headset connects: the service starts the BLE scan
        Intent acl = new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, pods);
        app.sendBroadcast(acl);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void airPodsProAdvertisementIsKept() {
        // levels: right 7, left 8 (tens), case 5 charging; left pod in ear; pods not flipped
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        HeadsetStatus status = HeadsetConnectionManager.getInstance().getStatus();
        assertEquals(14, status.getMode());
        assertEquals(80, status.getLeftBattery());
        assertEquals(70, status.getRightBattery());
        assertEquals(50, status.getCaseBattery());
        assertTrue(status.isCaseOpen());          // case charging
        assertTrue(status.isAutoConnect());       // left in ear
        assertFalse(status.isAncEnabled());       // right not in ear
        assertSame(pods, HeadsetConnectionManager.getInstance().getDevice());

        // another model (AirPods 3, flipped): levels read the other way round, case without a reading
        advertise(advert(0x4C, frame(0x13, 0x0A, 0x49, 0x1F)));
        status = HeadsetConnectionManager.getInstance().getStatus();
        assertEquals(0x13, status.getMode());
        assertEquals(40, status.getLeftBattery());
        assertEquals(90, status.getRightBattery());
        assertEquals(HeadsetStatus.UNSET_VALUE, status.getCaseBattery());
        assertTrue(status.isRightInEar());        // flipped: charging bit 0x01 is the right pod
        assertTrue(status.isAncEnabled() && status.isAutoConnect());
    }

    /** With the popup setting on, a headset showing up opens the main screen once. */
    @Test
    public void headsetShowingUpPopsUpTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().setKeyguardBypass(true);
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getBooleanExtra(MainActivity.EXTRA_POPUP, false));
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x77, 0x45)));
        assertNull(shadowOf(app).getNextStartedActivity());
        AppSettings.getInstance().setKeyguardBypass(false);
    }

    @Test
    public void malformedOrForeignAdvertisementChangesNothing() {
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        HeadsetStatus kept = HeadsetConnectionManager.getInstance().getStatus();
        advertise(advert(0x4C, 0x07, 0x19, 0x01, 0x0E, 0x20, 0x22));     // cut short
        advertise(advert(0x0075, frame(0x0E, 0x22, 0x11, 0x11)));         // another maker
        advertise(advert(0x4C, 0x10, 0x05, 0x0B, 0x1C));                   // another Apple message
        assertSame(kept, HeadsetConnectionManager.getInstance().getStatus());
        assertEquals(80, kept.getLeftBattery());
    }
}
