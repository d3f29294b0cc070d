/*
 * Drives the headset connection manager with battery statuses and reads back the notification
 * posted under id 1, for each style the settings pick. Before every test the headset service is
 * set up, a device with a fixed name is set as connected, and the app is marked ready.
 * statusChanged then builds a status, hands it to the manager and returns what the shadow
 * notification manager holds. The last test calls the controller's repeat filter directly instead.
 */
package app.notify.airpods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

/** Each headset status change posts the battery notification in the chosen style. */
@RunWith(RobolectricTestRunner.class)
public class BatteryNotificationTest {
    private Application app;
    private NotificationManager manager;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        headsetConnected();
    }

    /** PodsService runs with a headset "My AirPods" connected; the unlock is set by the test. */
    public static void headsetConnected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // the service hands its notifier to the connection manager, as at every start
        Robolectric.setupService(PodsService.class);
        // The name set on this device's shadow is the one the notifications are expected to show
        // as title or text.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(device).setName("My AirPods");
        HeadsetConnectionManager.getInstance().setDevice(device);
        // Ready is the unlocked state; lockedAppShowsThePlaceholder sets it back to false to get
        // the placeholder texts.
        AppSettings.getInstance().setReady(true);
    }

    /** Feeds a new status with these levels to the connection manager and returns what was posted. */
    public static Notification statusChanged(int left, int right, int box) {
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(left);
        status.setRightBattery(right);
        status.setCaseBattery(box);
        HeadsetConnectionManager.getInstance().onStatusChanged(RuntimeEnvironment.getApplication(), status);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the notification id every assertion in this class reads.
        return shadowOf(manager).getNotification(1);
    }

    public static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void textStyleShowsTheLevelsAsText() {
        // Type 1 is the text style; types 2 and 3 below are the light and dark image styles.
        AppSettings.getInstance().setNotificationTypeId(1);
        Notification notification = statusChanged(80, 70, 50);
        // The title keeps the trailing spaces after each level, so the whole string is compared as
        // it is.
        assertEquals("L:80%    R:70%    Case:50%    ", title(notification));
        assertEquals("My AirPods", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // the lowest level picks the "bar" status-bar icon
        assertEquals(R.drawable.icon_notification_2_7, notification.getSmallIcon().getResId());
    }

    @Test
    public void imageStylesDrawTheLevelsLightOrDark() {
        AppSettings.getInstance().setNotificationTypeId(2);
        // A case level of -1 hides the case image, and in this style the text level views stay
        // gone.
        View light = statusChanged(80, 70, -1).contentView.apply(app, null);
        TextView name = light.findViewById(R.id.text_view_title);
        assertEquals("My AirPods", name.getText().toString());
        assertEquals(app.getColor(R.color.notification_text_color_light), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, light.findViewById(R.id.image_view_battery).getVisibility());
        assertEquals(View.GONE, light.findViewById(R.id.text_view_left_battery).getVisibility());
        assertEquals(View.GONE, light.findViewById(R.id.image_view_case_battery).getVisibility());

        AppSettings.getInstance().setNotificationTypeId(3);
        // With the right level at -1 the right text shows a dash in the dark text colour, while a
        // known case level keeps the case image visible.
        View dark = statusChanged(60, -1, 40).contentView.apply(app, null);
        TextView right = dark.findViewById(R.id.text_view_right_battery);
        assertEquals("-", right.getText().toString());
        assertEquals(app.getColor(R.color.notification_text_color_dark), right.getCurrentTextColor());
        assertEquals(View.VISIBLE, dark.findViewById(R.id.image_view_case_battery).getVisibility());
    }

    @Test
    public void lockedAppShowsThePlaceholder() {
        AppSettings.getInstance().setReady(false);
        AppSettings.getInstance().setNotificationTypeId(1);
        Notification notification = statusChanged(80, 70, 50);
        assertEquals(app.getString(R.string.unknow), title(notification));
        assertEquals(app.getString(R.string.notify_invalid),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void repeatsWithinTenSecondsAreSkipped() {
        // Trace: the first status passes; an equal clone with the same name inside ten seconds is
        // skipped; a new name passes, and so does a new left level; moving lastTime back 11 s lets
        // the same status and name pass again; an empty name is refused even then.
        NotificationController controller = new NotificationController(app);
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(80);
        assertTrue(controller.shouldUpdate(status, "pods"));
        assertFalse(controller.shouldUpdate((HeadsetStatus) status.clone(), "pods"));
        assertTrue(controller.shouldUpdate(status, "other name"));
        status.setLeftBattery(75);
        assertTrue(controller.shouldUpdate(status, "other name"));
        controller.lastTime -= 11 * 1000;
        assertTrue(controller.shouldUpdate(status, "other name"));
        assertFalse(controller.shouldUpdate(status, ""));
        // None of these calls posted anything, so the filter only decides and doesn't notify.
        assertNull(shadowOf(manager).getNotification(1));
    }
}
