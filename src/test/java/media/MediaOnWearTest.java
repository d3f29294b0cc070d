/*
 * Checks how headset events reach another app's media player. A fake player session is set up
 * before each test, and it records the key codes sent to it. Wear changes go through
 * HeadsetConnectionManager and may send it pause or play. Headset keys come either through the
 * app's own media session's callback binder or through a MEDIA_BUTTON broadcast. Either way they
 * should turn into the chosen double- or four-click action. Each helper idles the main looper
 * after acting, so posted work has run before an assertion reads keys.
 */
package media;

import static com.zalrelia.fenrilix.service.HeadsetScanTest.bondHeadset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;
import app.setting.option.AirPodsModelOptions;
import app.setting.option.HeadsetKeyOptions;

/** Taking a pod out pauses the playing app, wearing it plays; headset keys run the chosen action. Both are Pro. */
@RunWith(RobolectricTestRunner.class)
public class MediaOnWearTest {
    /**
     * Set in otherAppPlays and used by the broadcast helpers, which need a Context.
     */
    private Application app;
    /** Key codes another app's active media session received. */
    private final List<Integer> keys = new ArrayList<>();

    @Before
    public void otherAppPlays() {
        app = RuntimeEnvironment.getApplication();
        // another app's session: its controller's binder records the keys sent to it
        ISessionController session = (ISessionController) Proxy.newProxyInstance(
                ISessionController.class.getClassLoader(), new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    // Only sendMediaButton is recorded, taking the KeyEvent from its second
                    // argument. Only ACTION_UP events are kept, so a press sent as a down/up pair
                    // counts once.
                    if (method.getName().equals("sendMediaButton")) {
                        KeyEvent keyEvent = (KeyEvent) args[1];
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) keys.add(keyEvent.getKeyCode());
                        return true;
                    }
                    // Every other binder call gets a default value for its return type. Returning
                    // null for a boolean, int or long result would fail when it is unboxed.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    return type == long.class ? (Object) 0L : null;
                });
        // The controller wraps the proxy binder, so any key the code under test sends to this
        // controller lands in keys.
        MediaController player = new MediaController(app, new MediaSession.Token(Process.myUid(), session));
        // Gives the controller the package name that getPackageName reports for the fake player.
        shadowOf(player).setPackageName("com.example.player");
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Clearing first leaves this fake player as the only controller the system session manager
        // lists.
        shadowOf(sessions).clearControllers();
        shadowOf(sessions).addController(player);
    }

    /**
     * Both batteries are fixed, so only the two in-ear flags change between calls.
     */
    private void wear(boolean left, boolean right) {
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(80);
        status.setRightBattery(70);
        status.setLeftInEar(left);     // the decoders keep "in ear" here
        status.setRightInEar(right);
        // Idling afterwards runs any work the status change posted to the main looper, so its keys
        // are recorded before the caller asserts.
        HeadsetConnectionManager.getInstance().onStatusChanged(app, status);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void takingAPodOutPausesAndWearingItPlays() {
        AppSettings.getInstance().setReady(true);      // the unlock, set by the test: the pay stand-ins never pay
        AppSettings.getInstance().setPauseWhenPutOff(true);
        AppSettings.getInstance().setPlayWhenWear(true);
        // Wearing both pods sets the starting state; keys are cleared in case this first status
        // already sent something.
        wear(true, true);
        keys.clear();

        wear(false, true);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PAUSE), keys);
        // Repeating the same status adds no second pause: the list below holds exactly one pause
        // then one play.
        wear(false, true);
        wear(true, true);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY), keys);
    }

    @Test
    public void settingsOffSendNothing() {
        AppSettings.getInstance().setReady(true);
        AppSettings.getInstance().setPauseWhenPutOff(false);
        AppSettings.getInstance().setPlayWhenWear(false);
        wear(true, true);
        wear(true, false);
        wear(true, true);
        assertTrue(keys.isEmpty());
    }

    /** The system tells PodsService a headset connected (or went away). */
    private void headset(String action) {
        // Only a connect bonds the address first; a disconnect just broadcasts for the same
        // device.
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) bondHeadset("AA:BB:CC:DD:EE:10");
        BluetoothDevice pods = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:10");
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, pods));
        ShadowLooper.idleMainLooper();
    }

    private static MediaSession ownSession() {
        // The app's own session manager, not the android one imported above; the result is null
        // while the app holds no session.
        return session.MediaSessionManager.getInstance().getSessionController().session;
    }

    @Test
    public void unpaidSendsNothing() {
        // setReady(true) is never called here, unlike in the tests that expect keys.
        AppSettings.getInstance().setPauseWhenPutOff(true);
        AppSettings.getInstance().setPlayWhenWear(true);
        wear(true, true);
        wear(false, true);
        wear(true, true);
        assertTrue(keys.isEmpty());
        // nor does a connected headset's key reach the app: its session stays inactive
        headset(BluetoothDevice.ACTION_ACL_CONNECTED);
        assertTrue(ownSession() == null || !ownSession().isActive());
    }

    @Test
    public void connectedHeadsetKeyReachesTheAppsSessionWhereTheKeyPageOffersDoubleClick() throws Exception {
        AppSettings.getInstance().setReady(true);
        // With a model whose key page lacks double and four click, connecting must leave the app's
        // session inactive.
        AppSettings.getInstance().setAirpodsTypeId(AirPodsModelOptions.AIRPODS_PRO);   // its key page has no double/four click
        headset(BluetoothDevice.ACTION_ACL_CONNECTED);
        assertFalse(ownSession() != null && ownSession().isActive());   // the keys stay with the player
        // while connected, as the key page stores them: a model with double click, both Close, then Next
        AppSettings.getInstance().setDoubleClickEventId(HeadsetKeyOptions.CLOSE);
        AppSettings.getInstance().setFourClickEventId(HeadsetKeyOptions.CLOSE);
        // Switching to a model that offers double click, with both actions set to Close, still
        // keeps the session inactive.
        AppSettings.getInstance().setAirpodsTypeId(AirPodsModelOptions.AIRPODS_2);
        assertFalse(ownSession() != null && ownSession().isActive());
        AppSettings.getInstance().setDoubleClickEventId(HeadsetKeyOptions.NEXT);
        // Only once a real action (Next) is chosen does the app's session become active and take
        // the headset keys.
        assertTrue(ownSession().isActive());
        // the system hands the headset's key to the active session through its callback binder
        ISessionCallback binder = ReflectionHelpers.getField(ownSession(), "mCbStub");
        // The app's session receives a play/pause key from the Bluetooth uid, and the fake player
        // should get Next instead.
        binder.onMediaButton("com.android.bluetooth", 0, Process.BLUETOOTH_UID, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)), 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT), keys);

        headset(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Disconnecting drops the app's session entirely.
        assertNull(ownSession());
    }

    private void pressHeadsetKey() {
        // Limited to the app's own package, so only the app's receiver gets this key-up
        // play/pause.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void headsetKeyRunsTheDoubleClickAction() {
        AppSettings.getInstance().setDoubleClickEventId(HeadsetKeyOptions.NEXT);
        AppSettings.getInstance().setFourClickEventId(HeadsetKeyOptions.CLOSE);
        pressHeadsetKey();
        // One press, once the looper is idle, runs the double-click action.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT), keys);
    }

    @Test
    public void secondPressWithinASecondRunsTheFourClickAction() {
        AppSettings.getInstance().setDoubleClickEventId(HeadsetKeyOptions.NEXT);
        AppSettings.getInstance().setFourClickEventId(HeadsetKeyOptions.PREVIOUS);
        // Two presses in a row without idling between them; the 2 s idle afterwards lets any
        // pending one-press decision run. Only Previous arrives, not Next.
        pressHeadsetKey();
        pressHeadsetKey();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);

        // A lone press after that wait is counted as a new single press and appends Next.
        pressHeadsetKey();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
    }
}
