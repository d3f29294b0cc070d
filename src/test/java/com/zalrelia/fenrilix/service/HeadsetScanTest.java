/*
 * Tests PodsService's handling of BLE advertisements and the status it keeps in
 * HeadsetConnectionManager. Static helpers build raw advertisement bytes, bond a headset, start
 * the service and send an ACL connect, after which the service has a scan callback registered.
 * advertise then feeds results straight into that callback. FindDeviceTest reuses these helpers.
 * The tests cover decoding two models, ignoring malformed or foreign data, handling every result
 * of a batch, the popup card, and the release of the scan and listeners on destroy.
 */
package com.zalrelia.fenrilix.service;

import static com.zalrelia.fenrilix.view.setting.PopupStyleTest.drag;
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
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.drawable.GradientDrawable;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.airpodsview.ThreeBatteryView;
import com.zalrelia.fenrilix.view.setting.PopupStyleTest;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupStyleActivity;

import com.zalrelia.fenrilix.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import app.airpods.BluetoothScanner;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

/** PodsService scans, decodes advertisements and keeps the status in HeadsetConnectionManager. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetScanTest {
    /**
     * The same address as FindDeviceTest's connected headset.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    BluetoothDevice pods;
    PodsService service;

    /** An advertisement: flags, then Apple (0x004C) manufacturer data with this payload. */
    public static ScanRecord advert(int company, int... payload) {
        // Three bytes for the flags structure, then four for the manufacturer structure header:
        // length, type 0xFF and the two company bytes. With a 27-value frame that makes 34 bytes,
        // and the length byte is 30.
        byte[] bytes = new byte[3 + 4 + payload.length];
        bytes[0] = 2; bytes[1] = 0x01; bytes[2] = 0x06;
        bytes[3] = (byte) (3 + payload.length); bytes[4] = (byte) 0xFF;
        // The company id is written low byte first, as BLE manufacturer data requires, so 0x4C
        // gives bytes 0x4C and 0x00.
        bytes[5] = (byte) company; bytes[6] = (byte) (company >> 8);
        for (int i = 0; i < payload.length; i++) bytes[7 + i] = (byte) payload[i];
        return ScanRecord.parseFromBytes(bytes);
    }

    /** A proximity frame 07 19 01, model, status byte, pod levels, charging + case level, then padding. */
    public static int[] frame(int model, int status, int pods, int caseByte) {
        // The frame always has 27 values. Indexes 8 to 26 stay zero.
        int[] p = new int[27];
        p[0] = 0x07; p[1] = 0x19; p[2] = 0x01; p[3] = model; p[4] = 0x20;
        p[5] = status; p[6] = pods; p[7] = caseByte;
        return p;
    }

    /** Hands the scan callback PodsService registered with the system a result from the headset. */
    public static void advertise(BluetoothDevice pods, ScanRecord record) {
        // The first callback the shadowed scanner holds is used, so the service must already be
        // scanning. If no callback is registered, next() throws.
        ScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(pods, record, -50, SystemClock.elapsedRealtimeNanos()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends the advertisement from the headset bonded in connectHeadset.
     */
    void advertise(ScanRecord record) {
        advertise(pods, record);
    }

    /** Bluetooth on with its permissions granted, a headset at this address bonded, PodsService running. */
    public static PodsService bondHeadset(String address) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice pods = adapter.getRemoteDevice(address);
        // The headset's name is what the popup card later shows as its title.
        shadowOf(pods).setName("AirPods Pro");
        shadowOf(pods).setUuids(new ParcelUuid[]{ParcelUuid.fromString("74ec2172-0bad-4d01-8f77-997b2be0722a")});
        // Only this headset is bonded, replacing any set left by an earlier setup.
        shadowOf(adapter).setBondedDevices(Collections.singleton(pods));
        // a main screen left open by another test would hold the popup back
        HeadsetConnectionManager.getInstance().setActivityVisible(false);
        // The service starts after the adapter and bonded set are ready, but it is not scanning
        // yet. Scanning begins with aclConnected.
        return Robolectric.setupService(PodsService.class);
    }

    /** The headset connects: the service starts the BLE scan. */
    public static void aclConnected(BluetoothDevice pods) {
        Intent acl = new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, pods);
        RuntimeEnvironment.getApplication().sendBroadcast(acl);
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void connectHeadset() {
        service = bondHeadset(ADDRESS);
        pods = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // After this connect, the scan callback that advertise depends on is in place.
        aclConnected(pods);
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
        assertTrue(status.isCaseCharging());          // case charging
        assertTrue(status.isLeftInEar());       // left in ear
        assertFalse(status.isRightInEar());       // right not in ear
        // The status keeps the device the advertisement came from, and it is the same object the
        // adapter returned.
        assertSame(pods, HeadsetConnectionManager.getInstance().getDevice());

        // another model (AirPods 3, flipped): levels read the other way round, case without a reading
        advertise(advert(0x4C, frame(0x13, 0x0A, 0x49, 0x1F)));
        // Each decoded advertisement replaces the status object, so it is read again here.
        status = HeadsetConnectionManager.getInstance().getStatus();
        assertEquals(0x13, status.getMode());
        assertEquals(40, status.getLeftBattery());
        assertEquals(90, status.getRightBattery());
        assertEquals(HeadsetStatus.UNSET_VALUE, status.getCaseBattery());
        assertTrue(status.isRightCharging());        // flipped: charging bit 0x01 is the right pod
        assertTrue(status.isRightInEar() && status.isLeftInEar());
    }

    /**
     * With the popup setting on, a headset showing up opens the main screen once, as a card that
     * shows the headset at once in the style set in Popup style.
     */
    @Test
    public void headsetShowingUpPopsUpTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The popup setting is switched on before any advertisement arrives, so the first one can
        // open the card.
        AppSettings.getInstance().setPopWindow(true);
        PopupStyleActivity style = PopupStyleTest.open();
        // Radius, side margin and bottom margin are moved on the style screen. The card must then
        // match the preview.
        drag(style, R.id.sb_radius, 8);
        drag(style, R.id.sb_left_right_margin, 12);
        drag(style, R.id.sb_bottom_margin, 30);
        ((ViewGroup) style.findViewById(R.id.ll_name_position)).getChildAt(0).performClick();

        advertise(advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        // The first advertisement starts MainActivity with the popup extra.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getBooleanExtra(MainActivity.EXTRA_POPUP, false));
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x77, 0x45)));
        // A second advertisement with other levels starts nothing more, so the popup opens once
        // per appearance.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The setting is switched off so that later advertisements in other tests do not open the
        // card.
        AppSettings.getInstance().setPopWindow(false);

        // Binding MainActivity to PodsService hands it this service's binder, which is how the
        // card reads the live status.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), service.binder);
        MainActivity card = Robolectric.buildActivity(MainActivity.class, popup).setup().get();
        ShadowLooper.idleMainLooper();
        // The card shows the left level from the later advertisement, 70, not the first one's 80.
        assertEquals(70, ((ThreeBatteryView) card.findViewById(R.id.main_three_battery)).getCurrentData().getLeftBattery());
        assertEquals(View.GONE, card.findViewById(R.id.main_tip).getVisibility());
        WindowManager.LayoutParams shown = card.getWindow().getAttributes();
        WindowManager.LayoutParams preview = style.getWindow().getAttributes();
        // Width, vertical offset and corner radius are compared with the style screen's own window
        // and background, not with fixed numbers.
        assertEquals(preview.width, shown.width);
        assertEquals(preview.y, shown.y);
        assertEquals(((GradientDrawable) style.cl.getBackground()).getCornerRadius(),
                ((GradientDrawable) card.findViewById(R.id.main_root).getBackground()).getCornerRadius(), 0);
        TextView title = card.findViewById(R.id.main_title);
        assertEquals("AirPods Pro", title.getText().toString());
        // Clicking the first name-position option left-aligns the card's title.
        assertEquals(Gravity.LEFT, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void malformedOrForeignAdvertisementChangesNothing() {
        advertise(advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));
        HeadsetStatus kept = HeadsetConnectionManager.getInstance().getStatus();
        // The frame stops after six values instead of 27.
        advertise(advert(0x4C, 0x07, 0x19, 0x01, 0x0E, 0x20, 0x22));     // cut short
        advertise(advert(0x0075, frame(0x0E, 0x22, 0x11, 0x11)));         // another maker
        advertise(advert(0x4C, 0x10, 0x05, 0x0B, 0x1C));                   // another Apple message
        // All three advertisements leave the same status object in place, so none of them replaced
        // it.
        assertSame(kept, HeadsetConnectionManager.getInstance().getStatus());
        assertEquals(80, kept.getLeftBattery());
    }

    /** With batching on, a foreign result first in the batch does not hide the headset's. */
    @Test
    public void everyResultOfABatchIsHandled() {
        ScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09");
        long now = SystemClock.elapsedRealtimeNanos();
        // The foreign result comes first in the batch and the headset's result second. A handler
        // that read only the first result would leave the level at its previous value.
        callback.onBatchScanResults(Arrays.asList(
                new ScanResult(phone, advert(0x4C, 0x10, 0x05, 0x0B, 0x1C), -60, now),
                new ScanResult(pods, advert(0x4C, frame(0x0E, 0x22, 0x63, 0x45)), -50, now)));
        ShadowLooper.idleMainLooper();
        // The level of 30 comes from the second result.
        assertEquals(30, HeadsetConnectionManager.getInstance().getStatus().getLeftBattery());
    }

    /** A destroyed service stops the scan and leaves the scanner; a new one hears location changes again. */
    @Test
    public void aDestroyedServiceLetsGoAndANewOneListensAgain() {
        // Destroying the service removes its BLE scan callback and its listener from
        // BluetoothScanner.
        service.onDestroy();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertFalse(BluetoothScanner.getInstance().listeners.contains(service.scanListener));

        // A fresh service is started through bondHeadset, and a receiver for location mode changes
        // is registered again.
        bondHeadset(ADDRESS);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent(LocationManager.MODE_CHANGED_ACTION)));
    }
}
