/*
 * Runs a filtered scan through BluetoothLeScanner and reports advertisements whose manufacturer
 * data for company 0x4C starts with subtype 0x07. startScan checks the adapter, then scans with
 * filters from ScanFilters and settings from createSettings. Single and batched results both pass
 * through handleResult, which wraps them in ScanResultData for the BluetoothScanner singleton. On
 * failure the callback either schedules a restart through that singleton after one second or, when
 * Bluetooth is unavailable, shows a toast and reports the error.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import app.util.CrashReporter;

import app.util.ToastUtils;

import app.fenrilix.core.AppSettings;

import app.device.BluetoothHelper;

import app.bluetooth.BluetoothStatus;

import app.log.Logger;

import app.airpods.BluetoothScanner;

import app.airpods.ScanFilters;

public class LeScanner extends BaseScanner {
    public Context context;

    public BluetoothLeScanner scanner;

    /**
     * Set by the first retryable failure; while it is true, further failures schedule no new
     * restart.
     */
    public boolean retryPending = false;

    public LeScanner(Context context) {
        this.context = context;
    }

    public ScanCallback callback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    handleResult(callbackType, result);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    Iterator<ScanResult> iterator = results.iterator();
                    while (iterator.hasNext()) {
                        // Batched results carry no callback type, so they are tagged -1, the same
                        // value as defaultType.
                        int callbackType = -1;
                        ScanResult result = iterator.next();
                        handleResult(callbackType, result);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    Logger.error("onScanFailed ---------------- " + errorCode);
                    // An already-started scan is still running, so no restart is needed.
                    if (ScanCallback.SCAN_FAILED_ALREADY_STARTED == errorCode) return;
                    if (retryPending) return;
                    retryPending = true;
                    if (BluetoothStatus.isAvailable()) {
                        Logger.info("success");
                        // A Handler built without arguments posts to the Looper of the thread
                        // running this callback.
                        Handler handler = new Handler();
                        handler.postDelayed(
                                () -> restartScan(),
                                1000L);
                    } else {
                        Logger.info("获取数据失败，建议重启蓝牙或手机。");
                        ToastUtils.showLongToast("获取数据失败，建议重启蓝牙或手机。");
                        CrashReporter.logError(
                                context,
                                "获取数据失败，建议重启蓝牙或手机。");
                    }
                }

                private void restartScan() {
                    BluetoothScanner.getInstance().startBleScan();
                }
            };

    @Override
    public void startScan() throws Throwable {
        BluetoothManager manager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            // Both checks throw before scanner is assigned, so a failed start leaves any earlier
            // scanner in place for stopScan.
            throw new Exception("No BT");
        }
        if (!adapter.isEnabled()) {
            throw new Exception("BT Off");
        }

        scanner = adapter.getBluetoothLeScanner();
        List<ScanFilter> filters = createFilters();
        ScanSettings settings = createSettings();
        scanner.startScan(filters, settings, callback);
    }

    @Override
    public void stopScan() throws Throwable {
        // scanner stays null until startScan reaches an enabled adapter, so stopping before that
        // does nothing.
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    public final List<ScanFilter> createFilters() {
        return ScanFilters.createAllFilters();
    }

    public final ScanSettings createSettings() {
        // A report delay above 0 makes the platform deliver batches through onBatchScanResults;
        // the 2 ms delay applies only when offloaded batching is supported and the low-latency
        // setting is on, otherwise delay 0 gives one onScanResult call per advertisement.
        if (BluetoothHelper.supportsOffloadedScanBatching(context)
                && AppSettings.getInstance().getLowLatency()) {
            return new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(2L)
                    .build();
        }
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .setReportDelay(0L)
                .build();
    }

    public final void handleResult(int callbackType, ScanResult result) {
        if (result == null) return;

        ScanRecord record = result.getScanRecord();
        if (record == null) return;

        // The returned array excludes the company-ID bytes, so data[0] is the subtype, matching
        // the first byte of ActiveScanner's payload; arrays shorter than 4 bytes are dropped.
        byte[] data = record.getManufacturerSpecificData(0x4C);
        if (data == null || data.length < 4) return;

        if (0x07 != data[0]) return;

        ScanResultData resultData = new ScanResultData();
        resultData.setType(callbackType);
        resultData.setDevice(result.getDevice());
        resultData.setRssi(result.getRssi());
        resultData.setData(data);

        BluetoothScanner.getInstance().notifyStateChanged(resultData);
    }
}
