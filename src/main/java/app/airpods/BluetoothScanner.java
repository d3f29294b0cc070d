/*
 * Keeps one shared scanner that recognises supported headsets and runs BLE scans for them. init
 * must run first, because the start, stop and restart methods use the fields it sets. It stores
 * the application context, registers the first listener, creates both scanners, requests the
 * HEADSET profile proxy, subscribes to LocationModeMonitor and builds airPodsConfig. Connect
 * intents, disconnect intents and proxy devices are screened through isSupportedDevice. A
 * supported connect sets the device on HeadsetConnectionManager and starts a scan, while a
 * disconnect clears it and arms timeoutRunnable. scanTimer bounds each BLE scan.
 */
package app.airpods;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import app.device.BluetoothHelper;
import app.headset.state.HeadsetStatus;
import app.location2.LocationUtils;
import app.log.Logger;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.util.CrashReporter;
import app.util.ToastUtils;

import ble.scan.ActiveScanner;
import ble.scan.LeScanner;
import ble.scan.LocationModeMonitor;
import ble.scan.ScanResultData;
import ble.scan.Scanner;
import ble.scan.TimeoutWatcher;

import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙扫描器 管理 BLE 和经典蓝牙设备扫描
 */
public class BluetoothScanner {

    /**
     * matchesUuid accepts a device when any one of the UUIDs it reports equals any one of these
     * three entries.
     */
    public static ParcelUuid[] SERVICE_UUIDS = new ParcelUuid[]{
            ParcelUuid.fromString("74ec2172-0bad-4d01-8f77-997b2be0722a"),
            ParcelUuid.fromString("2a72e02b-7b99-778f-014d-ad0b7221ec74"),
            ParcelUuid.fromString("780a6a10-a222-f286-5f41-191d02030302")};

    /**
     * Kept lowercase because matchesNameKeyword lowercases the alias and tests for a substring: an
     * alias of "My AirPods Pro" becomes "my airpods pro", which contains "airpods", so it matches.
     */
    public String[] keywords = {"airpods", "beats", "air pro", "airpod"};

    /**
     * startBleScan stores one of these two in activeScanner, and stopBleScan stops only
     * activeScanner, so the reference must keep pointing at the scanner that was last started.
     */
    public LeScanner normalScanner;
    public ActiveScanner legacyScanner;
    public Scanner activeScanner;

    public List<Listener> listeners;

    public static BluetoothScanner instance;

    /**
     * A distinct class with the same simple name, hence the qualified type. It is created last in
     * init, and restartScan, startBleScan and resumeScan call it, so they throw
     * NullPointerException if run before init.
     */
    public app.bluetooth.BluetoothScanner airPodsConfig;

    /**
     * Bonded supported addresses, loaded lazily by matchesCachedAddress. It stays null while no
     * such device is bonded, so the lookup repeats on every call until one exists; once filled it
     * is never reloaded.
     */
    public List<String> addressCache;

    /**
     * Bounds one BLE scan: startBleScan restarts it, stopBleScan cancels it, expiry runs
     * onScanTimeout, and isScanning reads its scheduled flag.
     */
    public TimeoutWatcher scanTimer;
    public Context context;

    /**
     * 获取单例
     *
     * @return BluetoothScanner
     */
    public static BluetoothScanner getInstance() {
        if (instance == null) {
            synchronized (BluetoothScanner.class) {
                if (instance == null) {
                    instance = new BluetoothScanner();
                }
            }
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the first getInstance call
     * must come from a thread that has one; scanTimer and timeoutRunnable both run there.
     */
    public BluetoothScanner() {
        listeners = new ArrayList<>();
        handler = new Handler();
        scanTimer = new TimeoutWatcher(handler, this::onScanTimeout);
    }

    public Handler handler;
    public final int scanTimeoutMs = 18 * 1000;
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Waits until the connection is more than 13000 ms old before stopping the scan, and
            // checks again every 4000 ms until then. Example: at 10 s old, 10000 is not over
            // 13000, so it reposts; 4 s later the age is 14000, and restartScan(false) stops the
            // BLE scan without posting this runnable again.
            if (System.currentTimeMillis() - HeadsetConnectionManager.getInstance().getConnectTime() > 13000) {
                restartScan(false);
            } else {
                handler.postDelayed(timeoutRunnable, 4000);
            }
        }
    };

    private void onScanTimeout() {
        Logger.e("ScanningOverTimer 1");
        HeadsetStatus headsetStatus = HeadsetConnectionManager.getInstance().getStatus();
        // A scan that has already produced battery data is left running; otherwise the BLE scan is
        // stopped and the bridge paused.
        if (headsetStatus != null && headsetStatus.hasBatteryData()) {
            return;
        }
        Logger.e("ScanningOverTimer 2");
        stopBleScan();
        HeadsetConnectionManager.getInstance().pauseBridge();
    }

    /**
     * 蓝牙状态变化监听器
     */
    public interface Listener {

        void onStateChanged(ScanResultData scanResult);

        void onDeviceConnected(BluetoothDevice device);

        void onScanStarted();
    }

    /**
     * 状态变化时, 若条件满足则重新开始扫描
     */
    public LocationModeMonitor.StateListener bluetoothCallback = new LocationModeMonitor.StateListener() {
        @Override
        public void onStateChanged(boolean enabled) {
            // The enabled argument is ignored. Stopping before starting matters because
            // startBleScan may switch activeScanner, and stopBleScan stops only the scanner
            // referenced at that moment.
            if (isReadyToScan() && HeadsetConnectionManager.getInstance().getDevice() != null) {
                // 停止之前的扫描
                stopBleScan();
                // 重新开始扫描
                startBleScan();
            }
        }
    };

    public final boolean isReadyToScan() {
        AppSettings settings = AppSettings.getInstance();
        // All four must hold: settings ready, type id equal to 1, at least one of the two wear
        // options on, and the screen on. startBleScan also uses this to choose legacyScanner.
        return settings.isReady() &&
                settings.getAirpodsTypeId() == 1 &&
                (settings.getPauseWhenPutOff() || settings.getPlayWhenWear()) &&
                HeadsetConnectionManager.getInstance().isScreenOn();
    }

    public void notifyStateChanged(ScanResultData result) {
        for (Listener listener : listeners) {
            listener.onStateChanged(result);
        }
    }

    public final void notifyDeviceConnected(BluetoothDevice device) {
        // Scanning is requested before the loop, so every listener is called with a scan already
        // started.
        startBleScan();

        for (Listener listener : listeners) {
            listener.onDeviceConnected(device);
        }
    }

    public void scheduleIntent(final Intent intent) {
        new Handler().postDelayed(() -> handleDelayedIntent(intent), 1000);
    }

    private void handleDelayedIntent(Intent intent) {
        handleDeviceIntent(intent);
    }

    public void handleDeviceIntent(Intent intent) {
        BluetoothDevice device = extractTargetDevice(intent);
        // A missing or unsupported device only logs; the current device is left unchanged.
        if (device != null) {
            HeadsetConnectionManager.getInstance().setDevice(device);
            notifyDeviceConnected(device);
        } else {
            Logger.log("_Device == null");
        }
    }

    public void handleDisconnectIntent(Intent intent) {
        BluetoothDevice device = extractTargetDevice(intent);
        // Intents for unsupported devices are ignored. Otherwise the device is cleared, and
        // restartScan(true) arms timeoutRunnable instead of stopping the BLE scan at once.
        if (device != null) {
            HeadsetConnectionManager.getInstance().setDevice(null);
            restartScan(true);
        }
    }

    public final void restartScan(boolean delay) {
        // Stops the airPodsConfig scan, then either posts timeoutRunnable (delay true) or stops
        // the BLE scan now (delay false). No BLE scan is started here, yet every listener still
        // gets onScanStarted.
        airPodsConfig.stopScan();
        if (delay) {
            scheduleTimeout();
        } else {
            stopBleScan();
        }

        for (Listener listener : listeners) {
            listener.onScanStarted();
        }
    }

    public void removeListener(Listener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public final void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public final void scheduleTimeout() {
        // Removing first keeps at most one pending copy, so each call moves the deadline to 18 s
        // from now.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, scanTimeoutMs);
    }

    /**
     * 开始蓝牙扫描
     */
    public void startBleScan() {
        Logger.log("startBleScanner");
        // With Bluetooth off, the toast is posted to the main Looper because the caller may be on
        // another thread, and the method returns before touching the bridge, timers or scanners.
        if (!BluetoothHelper.isBluetoothEnabled(context)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(context.getString(R.string.bt_has_not_open));
                }
            });
            return;
        }
        HeadsetConnectionManager.getInstance().stopBridge();

        // Cancels a pending timeoutRunnable so it cannot stop the scan being started here.
        cancelTimeout();
        airPodsConfig.startScan(false);
        scanTimer.restart();
        try {
            // legacyScanner is used only when isReadyToScan holds and location is on; otherwise
            // normalScanner is used. Any Throwable is reported rather than thrown, and scanTimer
            // stays armed.
            if (isReadyToScan() && LocationUtils.isLocationEnabled(context)) {
                activeScanner = legacyScanner;
            } else {
                activeScanner = normalScanner;
            }
            activeScanner.startScan();
        } catch (Throwable e) {
            CrashReporter.reportError(context, e, "开始扫描出错");
        }
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBleScan() {
        Logger.e("stopBleScanner");
        // Cancelling scanTimer first keeps onScanTimeout from firing for a scan being stopped; the
        // scanner itself is stopped only while Bluetooth is on.
        stopScanTimer();
        try {
            if (BluetoothHelper.isBluetoothEnabled(context)) {
                activeScanner.stopScan();
            }
        } catch (Throwable e) {
            CrashReporter.reportError(context, e, "停止扫描出错");
        }
    }

    /**
     * 停止扫描定时器
     */
    public void stopScanTimer() {
        scanTimer.cancel();
    }

    public boolean resumeScan() {
        stopBleScan();
        return airPodsConfig.startScan(true);
    }

    /**
     * 添加状态监听器
     *
     * @param listener 监听器
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final BluetoothDevice extractTargetDevice(Intent intent) {
        // Returns null both when the intent carries no EXTRA_DEVICE and when the device fails
        // isSupportedDevice.
        final BluetoothDevice extraDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (extraDevice == null) {
            Logger.log("_Device == null");
            return null;
        }

        if (isSupportedDevice(extraDevice)) {
            return extraDevice;
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when no supported device is bonded; matchesCachedAddress
     * relies on this to retry later.
     */
    public final List<String> getBondedAddresses() {
        List<BluetoothDevice> devices = getTargetBondedDevices();
        if (devices == null || devices.size() == 0) {
            return null;
        }

        List<String> addresses = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            addresses.add(device.getAddress());
        }

        return addresses;
    }

    public List<BluetoothDevice> getTargetBondedDevices() {
        // Each failure path returns an empty list: no adapter, getBondedDevices throwing, or a
        // null set.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> targetDevices = new ArrayList<>();
        if (adapter == null) {
            return targetDevices;
        }

        Set<BluetoothDevice> bondedDevices;
        try {
            bondedDevices = adapter.getBondedDevices();
        } catch (Exception e) {
            e.printStackTrace();
            return targetDevices;
        }

        if (bondedDevices == null) {
            return targetDevices;
        }

        for (BluetoothDevice device : bondedDevices) {
            if (isSupportedDevice(device)) {
                targetDevices.add(device);
            }
        }

        return targetDevices;
    }

    public void init(Context ctx, Listener listener) {
        // Uses the application context so the singleton does not keep the caller's context alive.
        // The listener is added without addListener's duplicate check, so repeating init with the
        // same listener registers it twice.
        context = ctx.getApplicationContext();
        listeners.add(listener);
        createScanners();
        registerProfileProxy();
        registerScanCallbacks();
        airPodsConfig = new app.bluetooth.BluetoothScanner(context);
    }

    public final void registerProfileProxy() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            return;
        }

        // The proxy arrives asynchronously. When the HEADSET service connects, only the first
        // connected supported device is announced through notifyDeviceConnected, because of the
        // break.
        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != BluetoothProfile.HEADSET) {
                    return;
                }
                BluetoothHeadset headset = (BluetoothHeadset) proxy;
                if (headset == null) {
                    return;
                }
                try {
                    List<BluetoothDevice> connectedDevices = headset.getConnectedDevices();
                    for (BluetoothDevice device : connectedDevices) {
                        if (isSupportedDevice(device)) {
                            notifyDeviceConnected(device);
                            break;
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                // Losing the HEADSET service is handled like a disconnect: restartScan(true) arms
                // timeoutRunnable.
                if (profile == BluetoothProfile.HEADSET) {
                    Logger.e("BT PROXY SERVICE 已断开 ");
                    restartScan(true);
                }
            }
        }, BluetoothProfile.HEADSET);
    }

    public final void registerScanCallbacks() {
        LocationModeMonitor.getInstance().start(context);
        LocationModeMonitor.getInstance().addListener(bluetoothCallback);
    }

    public final void createScanners() {
        normalScanner = new LeScanner(context);
        legacyScanner = new ActiveScanner(context);

        // Defaults to normalScanner so that stopBleScan has a scanner to stop before any
        // startBleScan.
        activeScanner = normalScanner;
    }

    /**
     * 判断设备名称是否包含关键字
     *
     * @param device 蓝牙设备
     * @return 是否匹配
     */
    public final boolean matchesNameKeyword(BluetoothDevice device) {
        String deviceName = BluetoothHelper.getDeviceAlias(device);
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }

        String lowerName = deviceName.toLowerCase();
        for (String keyword : keywords) {
            if (lowerName.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断设备UUID是否匹配
     *
     * @param device 蓝牙设备
     * @return 是否匹配
     */
    public final boolean matchesUuid(BluetoothDevice device) {
        ParcelUuid[] deviceUuids = device.getUuids();
        // getUuids can return null when the device's UUIDs are not known, which counts as no
        // match.
        if (deviceUuids == null) {
            return false;
        }

        for (ParcelUuid deviceUuid : deviceUuids) {
            for (ParcelUuid serviceUuid : SERVICE_UUIDS) {
                if (deviceUuid.equals(serviceUuid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断设备地址是否在缓存中
     *
     * @param device 蓝牙设备
     * @return 是否匹配
     */
    public boolean matchesCachedAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        String deviceAddress = device.getAddress();
        if (TextUtils.isEmpty(deviceAddress)) {
            return false;
        }

        if (addressCache == null) {
            addressCache = getBondedAddresses();
        }

        if (addressCache != null) {
            for (String address : addressCache) {
                if (deviceAddress.equals(address)) {
                    return true;
                }
            }
        }

        return false;
    }


    public boolean isScanning() {
        // Reads only scanTimer's scheduled flag, not the state of activeScanner.
        return scanTimer.scheduled;
    }

    public final boolean isSupportedDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        // The UUID match is tried before the name; the cached-address check is not part of this
        // test.
        if (matchesUuid(device)) {
            return true;
        }

        if (matchesNameKeyword(device)) {
            return true;
        }

        return false;
    }

}
