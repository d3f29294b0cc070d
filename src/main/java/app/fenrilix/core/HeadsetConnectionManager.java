package app.fenrilix.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.headset.state.HeadsetStatus;
import app.location.DeviceTypeUpdater;
import app.location.LocationTracker;
import app.permission.PermissionChecker;
import app.setting.option.AirPodsModelOptions;
import app.setting.option.HeadsetKeyOptions;

import bridge.StatusBridge;

import com.zalrelia.fenrilix.view.main.MainActivity;
import com.zalrelia.fenrilix.view.widget.provider.BaseWidgetProvider;

import com.mivorio.zentenix.view.content.headset.DIHeadsetContent;

import island.window.ZenteNixManager;

import media.MediaKeyController;
import media.MediaKeyController.PlayState;

import notification.HeadsetNotifier;

import session.MediaSessionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The central headset state: the connected device, the last decoded status and the phone's own
 * battery. PodsService feeds it; onStatusChanged hands each status on to the parts that show it.
 */
public class HeadsetConnectionManager {
    private static volatile HeadsetConnectionManager instance;

    private Context context;
    private BluetoothDevice device;
    private HeadsetStatus status;
    private StatusBridge bridge;
    private HeadsetNotifier notifier;
    private long connectTime;
    private boolean activityVisible;
    private boolean autoEnabled;
    /** The main screen has popped up for the headset since the last connection or screen-off. */
    private boolean popupShown;
    /** The island has shown the headset since the last connection. */
    private boolean islandShown;
    /** The phone's battery level (percent) and charging flag, set by PodsService. */
    private int phoneBattery = -1;
    private boolean phoneCharging;
    /** Screens told of connections and statuses (FindDeviceActivity). */
    private final List<ConnectCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    /** Records the phone's place as the connected headset's; a new one per connection. */
    private LocationTracker locationTracker;
    /** Writes the headset's model into its stored place; a new one per connection. */
    private DeviceTypeUpdater deviceTypeUpdater = new DeviceTypeUpdater();

    /**
     * Told when a headset connects, when its status arrives, and when it is gone.
     */
    public interface ConnectCallback {
        void onDisconnected();

        void onDeviceConnected(BluetoothDevice device);

        void onDeviceInfo(HeadsetStatus status);
    }

    public static HeadsetConnectionManager getInstance() {
        if (instance == null) {
            synchronized (HeadsetConnectionManager.class) {
                if (instance == null) {
                    instance = new HeadsetConnectionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the status, then hands it on. A null status is ignored.
     */
    public synchronized void onStatusChanged(Context context, HeadsetStatus status) {
        if (status == null) return;
        this.status = status;
        // ---- hand-on point: every part that shows the headset status is fed here, one line each ----
        if (bridge != null) bridge.onStatusChanged(status);
        if (notifier != null) notifier.update(status, device != null ? device.getName() : null);
        if (status.isVisible() || !islandShown && status.hasBatteryData()) {
            islandShown = true;
            ZenteNixManager.getInstance().showContent(1, DIHeadsetContent.buildParams(context.getResources(), status));
        }
        BaseWidgetProvider.sendBatteryData(context, status);
        refreshPopup(false);
        // A pending status carries no in-ear data; taking a pod out pauses, wearing it again plays.
        if (!status.isPending() && AppSettings.getInstance().isReady()) MediaKeyController.getInstance().updateState(status.isLeftInEar() ? PlayState.On : PlayState.Off, status.isRightInEar() ? PlayState.On : PlayState.Off);
        deviceTypeUpdater.updateDeviceType(status.getMode());
        for (ConnectCallback callback : connectCallbacks) callback.onDeviceInfo(status);
        // ---- end of hand-on point ----
    }

    /**
     * A headset connected: remembers it and when; its main screen may pop up again.
     */
    public void onConnected(Context context, BluetoothDevice device, boolean unlocked) {
        this.device = device;
        this.connectTime = System.currentTimeMillis();
        islandShown = false;
        refreshPopup(true);
        deviceTypeUpdater = new DeviceTypeUpdater();
        if (locationTracker != null) locationTracker.stopLocation();
        // The location service runs only once the user has agreed (MyApplication).
        if (AppPreferences.getInstance().getHasUserAgreed()) {
            locationTracker = new LocationTracker(context, new PermissionChecker(context.getApplicationContext()));
            locationTracker.startLocation();
        }
        updateMediaSession();
        for (ConnectCallback callback : connectCallbacks) callback.onDeviceConnected(device);
    }

    /**
     * The headset's keys reach MediaReceiver through the app's own media session, taken while a
     * headset is connected and a double- or four-click function is set on a model whose key page
     * offers them (KeySettingList); it is Pro, as the other in-ear functions. Otherwise the keys
     * stay with the playing app. AppSettings calls it again when one of these values changes.
     */
    public void updateMediaSession() {
        AppSettings settings = AppSettings.getInstance();
        int model = settings.getAirpodsTypeId();
        if (connectTime != 0 && settings.isReady() && (model == AirPodsModelOptions.AIRPODS_1 || model == AirPodsModelOptions.AIRPODS_2)
                && (settings.getDoubleClickEventId() != HeadsetKeyOptions.CLOSE || settings.getFourClickEventId() != HeadsetKeyOptions.CLOSE)) {
            MediaSessionManager.getInstance().getSessionController().activate();
        } else {
            MediaSessionManager.getInstance().releaseSession();
        }
    }

    /**
     * Bluetooth went off or a new scan starts: forgets the status.
     */
    public synchronized void resetAll(Context context) {
        status = null;
        connectTime = 0;
        if (bridge != null) bridge.onStatusChanged(null);
        BaseWidgetProvider.sendBatteryData(context, null);
        if (locationTracker != null) locationTracker.stopLocation();
        locationTracker = null;
        // The headset is gone: its keys go back to the playing app.
        MediaSessionManager.getInstance().releaseSession();
        for (ConnectCallback callback : connectCallbacks) callback.onDisconnected();
    }

    /**
     * Pops the main screen up for the headset when the popup setting is on, the screen is on and
     * the main screen is not showing, once per connection. force (screen off, a connection, changed
     * settings) lets it pop up again.
     */
    public void refreshPopup(boolean force) {
        if (force) popupShown = false;
        HeadsetStatus current = status;
        if (popupShown || activityVisible || context == null || current == null || !current.hasBatteryData()) return;
        if (!AppSettings.getInstance().getPopWindow() || !isScreenOn()) return;
        popupShown = true;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.EXTRA_POPUP, true);
        context.startActivity(intent);
    }

    public HeadsetStatus getStatus() {
        return status;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void addConnectCallback(ConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) connectCallbacks.add(callback);
    }

    public void removeConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public StatusBridge getBridge() {
        return bridge;
    }

    public void setBridge(StatusBridge bridge) {
        this.bridge = bridge;
    }

    /** The battery notification, fed with each status (PodsService sets it). */
    public void setNotifier(HeadsetNotifier notifier) {
        this.notifier = notifier;
    }

    /** The scan ended without battery data: the listener is told there is none. */
    public void pauseBridge() {
        if (bridge != null) bridge.onStatusChanged(null);
    }

    /** A new BLE scan starts. */
    public void stopBridge() {
        if (bridge != null) bridge.onStatusChanged(null);
    }

    public boolean isScreenOn() {
        if (context == null) return true;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    public void setActivityVisible(boolean visible) {
        this.activityVisible = visible;
    }

    public void setAutoEnabled(boolean enabled) {
        this.autoEnabled = enabled;
    }

    /** The phone's battery level and whether it charges. */
    public void setPhoneBattery(int battery, boolean charging) {
        this.phoneBattery = battery;
        this.phoneCharging = charging;
    }

    /** The phone's battery level (percent), -1 before the first battery broadcast. */
    public int getPhoneBattery() {
        return phoneBattery;
    }

    /** Whether the phone charges. */
    public boolean isPhoneCharging() {
        return phoneCharging;
    }
}
