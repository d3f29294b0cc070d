/*
 * Runs in the background to track a Bluetooth headset. onCreate builds the binder, scan filter and
 * detector, then wires up the singleton HeadsetConnectionManager, a broadcast receiver for
 * Bluetooth and screen events, the BluetoothScanner callbacks and a battery receiver. Scan results
 * pass through handleConnection: the first one must match a cached address and registers the
 * device, and later ones go through scanFilter. Each surviving result is parsed into a
 * HeadsetStatus and pushed to the core manager and the notifier. Turning Bluetooth off resets the
 * shared state, and onDestroy undoes the registrations.
 */
package com.zalrelia.fenrilix.service;

import ble.scan.LocationModeMonitor;
import ble.scan.ScanResultData;

import app.bluetooth.scan.ScanDeviceFilter;
import app.bluetooth.scan.ScanFilter2;
import app.headset.state.HeadsetStatus;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.util.CrashReporter;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import harmony.HarmonyOsDetector;

import notification.HeadsetNotifier;

import app.log.Logger;

import bridge.StatusBridge;

import org.greenrobot.eventbus.EventBus;

import app.airpods.BluetoothScanner;

import scan.DeviceIconUtil;

public class PodsService extends Service {
    /**
     * Starts true, becomes true on USER_PRESENT and false on SCREEN_ON or SCREEN_OFF, and is
     * passed to coreManager.onConnected when a device connects.
     */
    public boolean unlocked = true;
    public HeadsetConnectionManager coreManager;
    public BluetoothScanner deviceManager;
    public HarmonyOsDetector notifier;
    public ScanFilter2 scanFilter;
    public BroadcastReceiver screenReceiver = null;
    public LocalBinder binder;
    /**
     * Kept so that onDestroy can remove this same listener from the shared scanner.
     */
    public BluetoothScanner.Listener scanListener;


    public StatusBridge getDeviceStatus() {
        // Status bridges live on the singleton manager, not on this service, so every holder of
        // the manager sees the same bridge.
        return HeadsetConnectionManager.getInstance().getBridge();
    }

    public void setStatusListener(StatusBridge bridge) {
        HeadsetConnectionManager.getInstance().setBridge(bridge);
    }

    public final void initDeviceManager() {
        deviceManager = BluetoothScanner.getInstance();
        // The callbacks use binder, notifier, coreManager and scanFilter. onCreate creates all
        // of them before this runs.
        deviceManager.init(this, scanListener = new BluetoothScanner.Listener() {
            @Override
            public void onScanStarted() {
                // A scan start is handled exactly like Bluetooth going off: notifications restart
                // and all headset state is reset.
                onBtOff();
            }

            @Override
            public void onStateChanged(ScanResultData result) {
                handleConnection(result);
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                connectDevice(device);
            }
        });
    }

    public final void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_UUID);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addCategory("android.bluetooth.headset.intent.category.companyid.76");
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) return;
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED: {
                        // Only the two states logged as off and on lead to action; any other
                        // value, including the MIN_VALUE default for a missing extra, is ignored.
                        int _state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                        if (_state == 10) {
                            Logger.log("BT OFF");
                            onBtOff();
                            // Scanning is stopped after the reset so that no stale result arrives
                            // against the cleared state.
                            deviceManager.stopBleScan();
                        } else {
                            if (_state == 12) {
                                Logger.log("BT ON");
                                onBtOn();
                            }
                        }
                        break;
                    }
                    case Intent.ACTION_USER_PRESENT: {
                        unlocked = true;
                        break;
                    }
                    case Intent.ACTION_SCREEN_ON: {
                        unlocked = false;
                        break;
                    }
                    case Intent.ACTION_SCREEN_OFF: {
                        unlocked = false;
                        // Screen off also refreshes the popup with true, the same call that
                        // LocalBinder.lockDevice makes.
                        coreManager.refreshPopup(true);
                        break;
                    }
                    case BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT: {
                        String msg = intent.getStringExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD);
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                        Logger.log("ACL CONNECTED");
                        deviceManager.handleDeviceIntent(intent);
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        Logger.log("ACL DISCONNECTED");
                        deviceManager.handleDisconnectIntent(intent);
                        break;
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        // BOND_NONE is treated like a disconnect and BOND_BONDED is handed to
                        // scheduleIntent; any other bond state falls through with no effect.
                        switch (state) {
                            case BluetoothDevice.BOND_NONE:
                                deviceManager.handleDisconnectIntent(intent);
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                deviceManager.scheduleIntent(intent);
                                break;
                        }
                        break;
                    }
                }
            }
        };
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable e) {}
        // Failures from either call are swallowed, so a registration problem produces no log entry
        // or error.
        try {
            registerReceiver(screenReceiver, filter);
        } catch (Throwable e) {}
    }

    public final void initPlaceholder() {
    }

    public final void initCoreManager() {
        // Must run before the broadcast receiver is registered, because the screen-off branch
        // calls coreManager.
        coreManager = HeadsetConnectionManager.getInstance();
        coreManager.init(this);
        coreManager.setNotifier(new HeadsetNotifier(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the incoming
        // intent itself is not used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        // Dereferences notifier and scanFilter without null checks, so it relies on onCreate
        // having finished.
        this.notifier.release();
        LocationModeMonitor.getInstance().stop();
        if (deviceManager != null) {
            deviceManager.removeListener(scanListener);
            deviceManager.stopBleScan();
        }
        scanFilter.setEnable(false);
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binder, filter and notifier are created first because the receiver and the scanner
        // callbacks registered below dereference them.
        binder = new LocalBinder();
        scanFilter = new ScanDeviceFilter();
        notifier = new HarmonyOsDetector(this);
        initCoreManager();
        registerBluetoothReceiver();
        initDeviceManager();
        DeviceIconUtil.getInstance().initDecoders(this);
        this.initPlaceholder();
        registerBatteryReceiver();
    }

    public final void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Assigned before registering so that onDestroy can unregister it; battery changes are a
        // sticky broadcast, so the current level arrives shortly after registration.
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, filter);
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断Intent是否带有附加数据
            if (intent.getExtras() != null) {
                try {
                    //获取当前电量
                    int level = intent.getIntExtra("level", 0);
                    //电量的总刻度
                    int scale = intent.getIntExtra("scale", 100);
                    //把它转成百分比
                    int batter = ((level * 100) / scale);
                    int ret = intent.getIntExtra("status", BatteryManager.
                            BATTERY_STATUS_UNKNOWN);
                    HeadsetConnectionManager manager = HeadsetConnectionManager.getInstance();
                    // Only BATTERY_STATUS_CHARGING counts as charging, so a full or discharging
                    // phone passes false.
                    manager.setPhoneBattery(batter, ret == BatteryManager.BATTERY_STATUS_CHARGING);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportError(PodsService.this, e, "获取设备电量异常");
                }
            }
        }
    };

    /**
     * Stays null until registerBatteryReceiver runs, which is why onDestroy checks it.
     */
    public BatteryReceiver batteryReceiver;

    public final void handleConnection(ScanResultData resultData) {
        // 1. 检查结果是否有效
        if (resultData == null) return;

        // 2. 核心管理器已持有设备实例
        boolean justConnected = false;  // 标记是否是首次连接事件
        if (coreManager.getDevice() != null) {
            // Once a device is held, every later result goes through the filter, which may return
            // a different object or null to drop it.
            resultData = this.scanFilter.filter(resultData);
            if (resultData == null) return;  // 过滤后为空，忽略此结果
        } else {
            // 3. 首次发现设备，需验证是否为目标设备
            BluetoothDevice device = resultData.getDevice();
            if (device == null || !deviceManager.matchesCachedAddress(device)) {
                return;  // 设备无效或不匹配，忽略
            }
            coreManager.setDevice(device);  // 注册设备到核心管理器
            justConnected = true;
        }

        // 4. 将扫描结果转换为状态数据，并更新核心管理器状态
        HeadsetStatus infoData = DeviceIconUtil.getInstance().parseScanRecord(resultData);
        if (infoData != null) {
            // Only the result that first registers the device is marked visible: a matching first
            // result sets justConnected to true, and every later filtered result passes false.
            infoData.setVisible(justConnected);
            coreManager.onStatusChanged(this, infoData);
            this.notifier.update(infoData);

            if (AppSettings.getInstance().getEnabledTest()) {
                // Posts the status text with a debug: prefix on the global EventBus, but only when
                // test mode is enabled in AppSettings.
                EventBus.getDefault().post("debug:" + infoData.toString());
            }
        }
    }

    public final void connectDevice(BluetoothDevice device) {
        // Notification is stopped before the manager records the connection and the current lock
        // state.
        this.binder.stopNotify();
        coreManager.onConnected(this, device, unlocked);
    }

    public final void onBtOff() {
        this.binder.startNotify();
        coreManager.resetAll(this);
        // Guarded because scanFilter may still be null if this runs before onCreate has created
        // it.
        if (scanFilter != null)
            this.scanFilter.reset();
    }

    public final void onBtOn() {
        // Only restarts scanning; the device is registered again through handleConnection after
        // the reset done in onBtOff.
        deviceManager.startBleScan();
    }

    /**
     * Returned from onBind, so bound clients can reach the service and call shortcuts that
     * delegate to the notifier, the core manager or onBtOn.
     */
    public class LocalBinder extends Binder {
        public PodsService getService() {
            return PodsService.this;
        }

        public void startNotify() {
            PodsService.this.notifier.startNotify();
        }

        public void stopNotify() {
            PodsService.this.notifier.stopNotify();
        }

        public void notifyBtOn() {
            PodsService.this.onBtOn();
        }

        public void lockDevice() {
            coreManager.refreshPopup(true);
        }

        public void setMuted(boolean muted) {
            // The flag is passed unchanged to setActivityVisible.
            PodsService.this.coreManager.setActivityVisible(muted);
        }

        public void stopDeviceScan() {
            PodsService.this.notifier.stopDeviceScan();
        }

    }
}
