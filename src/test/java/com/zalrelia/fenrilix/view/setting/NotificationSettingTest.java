/*
 * Checks the notification settings screen against what the notification path posts when battery
 * levels change. A connected headset and a status change come from `BatteryNotificationTest`
 * helpers, which return the posted notification or null when nothing is posted. Both tests work
 * through the screen's views and then read the stored choice back from `AppPreferences`. The
 * second test turns app notifications off at the system level before the screen is built, so the
 * screen starts in that state.
 */
package com.zalrelia.fenrilix.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.notificationsetting.NotificationSettingActivity;
import com.zalrelia.fenrilix.view.setting.priority.PriorityWarnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.notify.airpods.BatteryNotificationTest;

/** The notification settings screen turns the notification off and on and picks its type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {

    @Test
    public void switchAndTypeChangeWhatIsPosted() {
        // A headset must count as connected, or no status change would post anything.
        BatteryNotificationTest.headsetConnected();
        // Type 1 is set directly so the first post has a known type before the screen is opened.
        AppSettings.getInstance().setNotificationTypeId(1);
        // With notifications on and a headset present, a change from these levels posts a
        // notification.
        assertNotNull(BatteryNotificationTest.statusChanged(80, 70, 50));

        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // The row works as a toggle, so this first tap turns the stored flag from on to off.
        screen.findViewById(R.id.ll_notification).performClick();
        assertFalse(AppPreferences.getInstance().getNotifyOn());
        // While the flag is off a status change posts nothing, so the helper returns null.
        assertNull(BatteryNotificationTest.statusChanged(60, 70, 50));

        screen.findViewById(R.id.ll_notification).performClick();
        assertTrue(AppPreferences.getInstance().getNotifyOn());
        ViewGroup types = screen.findViewById(R.id.ll_notification_type);
        // The second child of the type list is stored as type id 2.
        types.getChildAt(1).performClick();
        assertEquals(2, AppPreferences.getInstance().getNotificationTypeId());
        Notification image = BatteryNotificationTest.statusChanged(50, 70, 50);
        // The second type is shown through a custom content view, so a missing view means the text
        // type was posted instead.
        assertNotNull(image.contentView);

        // The first child brings back the text type, whose title lists the three levels in the
        // order left, right, case.
        types.getChildAt(0).performClick();
        Notification text = BatteryNotificationTest.statusChanged(40, 70, 50);
        // Each level is followed by four spaces, including the last, so the expected title ends in
        // spaces.
        assertEquals("L:40%    R:70%    Case:50%    ", BatteryNotificationTest.title(text));
    }

    @Test
    public void withoutPermissionTheSwitchStaysOffAndTheWarningOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow `NotificationManager` reports notifications as blocked for the app before the
        // screen is built.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // With notifications blocked, the stored flag is already off once setup has finished.
        assertFalse(AppPreferences.getInstance().getNotifyOn());

        // Tapping cannot turn the flag on while the system blocks notifications.
        screen.findViewById(R.id.ll_notification).performClick();
        assertFalse(AppPreferences.getInstance().getNotifyOn());
        // Instead the tap starts the warning screen, which is the next activity the screen
        // started.
        assertEquals(PriorityWarnActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
