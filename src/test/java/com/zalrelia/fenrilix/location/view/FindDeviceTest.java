/*
 * Checks the find-device screen against a service that knows two bonded headsets, only one of
 * which is connected. Setup grants permissions, enables GPS, starts PodsService and then sends one
 * ACL connect, so every test starts with one headset online and one away. Places reach the list in
 * two ways. One is a stored JSON record written into AppPreferences before the screen opens. The
 * other is a GPS fix and an advertisement that arrive during a connection, followed by a
 * disconnect. Helpers lay out the RecyclerView and read a row's texts and icons, and the map
 * detail is read from the MapView's public fields.
 */
package com.zalrelia.fenrilix.location.view;

import static com.zalrelia.fenrilix.service.HeadsetScanTest.advert;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.advertise;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import device.AgreementHandler;
import map.MapView;

/** The find-device list, the map detail, the alert sound, and the places recorded while connected. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceTest {
    /**
     * Setup sends an ACL connect only for CONNECTED, so AWAY stays bonded but offline unless a
     * test connects it.
     */
    static final String CONNECTED = "AA:BB:CC:DD:EE:01";
    static final String AWAY = "AA:BB:CC:DD:EE:02";
    Application app;
    BluetoothDevice connected;
    BluetoothDevice away;

    /**
     * Order matters here: permissions, GPS and the adapter come before PodsService starts, and the
     * service starts before the ACL broadcast so that its receiver is registered to hear the
     * connect.
     */
    @Before
    public void twoBondedHeadsets() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted along with the Bluetooth ones, because the tests
        // feed GPS fixes through LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix() helper simulates fixes from the GPS provider, so that provider must be enabled
        // for them to count.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AgreementHandler.onAccepted(app);
        AppSettings.getInstance().setReady(true);      // recording places is a pro feature
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        connected = headset(adapter, CONNECTED, "Pods of Ann");
        away = headset(adapter, AWAY, "Pods of Bob");
        // Both headsets are bonded, which makes both appear as rows even though only one connects.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(connected, away)));
        Robolectric.setupService(PodsService.class);
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, connected);
    }

    /**
     * Rows are later found by this alias through tv_name. Both headsets carry the same service
     * UUID.
     */
    static BluetoothDevice headset(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setAlias(name);
        shadowOf(device).setUuids(new ParcelUuid[]{ParcelUuid.fromString("74ec2172-0bad-4d01-8f77-997b2be0722a")});
        return device;
    }

    /**
     * Idling the main looper after the broadcast lets every receiver and the work it posts run
     * before the test's next step.
     */
    void acl(String action, BluetoothDevice device) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    /** The record LocationRecorder keeps for the headset away: 5 minutes old, AirPods Pro (model 14). */
    static void storeRecordOfAway() {
        // The record time is five minutes plus one second in the past. It is therefore past five
        // whole minutes rather than on the boundary, and the row reads "5 min before".
        String record = "{\"deviceAddress\":\"" + AWAY + "\",\"accuracy\":12.0,\"latitude\":48.2082,"
                + "\"longitude\":16.3738,\"recordTime\":" + (System.currentTimeMillis() - 5 * 60_000 - 1000)
                + ",\"deviceTypeFlg\":14}";
        // Gson turns the record string into a quoted, escaped JSON string. The stored label is
        // therefore a JSON object mapping the address to a string that itself holds JSON.
        AppPreferences.getInstance().setDeviceLabel("{\"" + AWAY + "\":" + new Gson().toJson(record) + "}");
    }

    static FindDeviceActivity open() {
        // setup() takes the activity through create, start and resume, and the idle runs work
        // posted during that, such as filling the device list.
        ActivityController<FindDeviceActivity> controller = Robolectric.buildActivity(FindDeviceActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static View row(FindDeviceActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_device);
        // The list is measured and laid out at a fixed phone size so that RecyclerView binds rows
        // as child views. Only rows that fit within 1920 pixels can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        // Unlike PayFlowTest.row, a missing row fails the test at once instead of returning null.
        throw new AssertionError("no row " + name);
    }

    static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    static int icon(View row, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, which
        // lets the test compare icons by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheConnectedHeadsetOnlineAndTheOtherWithItsRecord() {
        storeRecordOfAway();
        FindDeviceActivity activity = open();
        View ann = row(activity, "Pods of Ann");
        assertEquals("online", status(ann));
        assertEquals(R.drawable.icon_circle_green, icon(ann, R.id.iv_status));
        assertEquals(R.drawable.air_pods_1, icon(ann, R.id.iv_headset));
        View bob = row(activity, "Pods of Bob");
        // The stored record reaches the row both as its age text and as its model icon, which is
        // air_pods_pro for model 14.
        assertEquals("5 min before", status(bob));
        assertEquals(R.drawable.icon_circle_grey, icon(bob, R.id.iv_status));
        assertEquals(R.drawable.air_pods_pro, icon(bob, R.id.iv_headset));
    }

    void fix(double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        // Wall time and elapsed realtime are both set to now, so the fix reads as current.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Advancing the main looper by one second delivers the simulated fix and any work delayed
        // within that second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aFixWhileConnectedIsRecordedAsTheHeadsetsPlace() {
        fix(47.0707, 15.4395, 40);      // a GPS fix is kept however rough
        advertise(connected, advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));          // the model goes into the record
        // The disconnect comes after the fix and the advertisement. The reopened screen then shows
        // this connection's place with age "0 min before" and the model from the advertisement.
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, connected);

        FindDeviceActivity activity = open();
        // No record is stored for the away headset in this test, so it has no place.
        assertEquals("not located", status(row(activity, "Pods of Bob")));
        View ann = row(activity, "Pods of Ann");
        assertEquals("0 min before", status(ann));
        assertEquals(R.drawable.air_pods_pro, icon(ann, R.id.iv_headset));
        ann.performClick();
        // The map is read as the first child of cl_main.
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.cl_main)).getChildAt(0);
        assertEquals(47.0707, map.markerLatitude, 1e-9);
        assertEquals(15.4395, map.markerLongitude, 1e-9);
    }

    @Test
    public void withTheBoxUncheckedNothingIsRecorded() {
        // The box starts checked. One click clears it before any fix arrives.
        CheckBox box = open().findViewById(R.id.cb_state);
        assertTrue(box.isChecked());
        box.performClick();
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, connected);
        // The headset reconnects after the box is cleared, so the fix falls within a connection
        // that began with recording off.
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, connected);
        fix(47.0707, 15.4395, 8);
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, connected);

        FindDeviceActivity activity = open();
        // A freshly opened screen still shows the box cleared, so the choice outlives the
        // activity.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_state)).isChecked());
        assertEquals("not located", status(row(activity, "Pods of Ann")));
    }

    @Test
    public void aRowOpensTheMapWithTheStoredPlace() {
        storeRecordOfAway();
        FindDeviceActivity activity = open();
        row(activity, "Pods of Bob").performClick();
        // Idling lets the map detail finish whatever the row click posted before its views are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, activity.findViewById(R.id.rv_device).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_content).getVisibility());
        assertEquals("Pods of Bob", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5 min before", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.cl_main)).getChildAt(0);
        assertEquals(View.VISIBLE, map.getVisibility());
        assertTrue(map.hasMarker);
        assertEquals(48.2082, map.markerLatitude, 1e-9);
        assertEquals(16.3738, map.markerLongitude, 1e-9);
        assertEquals(R.drawable.icon_airpodspro_offline, map.markerIcon);
        // The accuracy circle's radius is the stored accuracy of 12.0.
        assertEquals(12f, map.circleRadius, 0);
        // a headset away can't ring: Bluetooth settings instead of the sound
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_settings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_stop).getVisibility());

        // Back returns from the detail to the list and removes the marker. A null key event is
        // passed.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_device).getVisibility());
        assertFalse(map.hasMarker);
    }

    @Test
    public void theLeftPodAlertPlaysUntilStopped() {
        // Robolectric's media player needs media info for its data source. This gives every source
        // a 300 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        FindDeviceActivity activity = open();
        row(activity, "Pods of Ann").performClick();
        // With the sound stopped, btn_stop is the control that starts the alert.
        activity.findViewById(R.id.btn_stop).performClick();
        // The player is read straight from the activity's controlPanel field.
        MediaPlayer player = activity.controlPanel.player;
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());
        // "mute right": the sound plays in the left pod only
        activity.findViewById(R.id.btn_toggle2).performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0);

        // After a pause the start control shows again and the one-pod toggle is hidden.
        activity.findViewById(R.id.btn_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_stop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_toggle2).getVisibility());
    }
}
