/*
 * Gates BLE scan results so that, while data filtering is on, results pass only for one leading
 * device. Another device takes over when its RSSI beats a snapshot of the leader's average. filter
 * validates the result, checks the enable flag and the AppSettings switch, then runs accept under
 * the ScanDeviceFilter.class monitor. A background thread prunes idle records every 2 seconds and
 * forgets the leader when its record expires. That thread shares the records map, guarded by the
 * same monitor, and the volatile cleaning and pendingClear flags with scan callers. reset defers
 * clearing while a prune is in progress.
 */
package app.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import ble.scan.ScanResultData;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.fenrilix.core.AppSettings;

/**
 * When data filtering is on, passes results for one tracked device only, and switches to another
 * device when its RSSI is higher. Records are kept per address and pruned by a background thread.
 */
public class ScanDeviceFilter implements ScanFilter2 {
    public volatile boolean enabled = true;
    public Map<String, DeviceRecord> records;
    /**
     * Address of the device whose results currently pass. Null means the next valid result becomes
     * the leader.
     */
    public String lastAddress = null;
    /**
     * Snapshot of the leader's record, taken when it became leader or was last sampled.
     * Challengers are compared against this copy, not the live record.
     */
    public DeviceRecord lastRecord;
    public volatile boolean running = true;
    private volatile Thread cleanupThread;
    /**
     * True for the whole of a prune pass. filter drops every result while it is set.
     */
    public volatile boolean cleaning = false;
    /**
     * Set by reset during a prune, so the clear runs at the end of that pass instead of racing it.
     */
    public volatile boolean pendingClear = false;

    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            // Prunes every 2 seconds until running is cleared or another thread replaces this one.
            while (running && Thread.currentThread() == cleanupThread) {
                try {
                    // The thread sleeps before pruning, so the first pass runs about 2 seconds
                    // after the thread starts. An interrupt only skips that pass.
                    Thread.sleep(2000);
                    removeExpired();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The cleanup thread starts here, before any setEnable call.
     */
    public ScanDeviceFilter() {
        records = new HashMap<String, DeviceRecord>();
        cleanupThread = new Thread(cleanupTask);
        cleanupThread.start();
    }

    @Override
    public synchronized void setEnable(boolean enable) {
        this.enabled = enable;
        // Disabling stops the cleanup loop after its current sleep and pass; enabling restarts it.
        running = enable;
        // A thread is started only when none is registered. If an old thread wakes after a disable
        // and re-enable, it sees that cleanupThread now names the new thread and exits.
        if (enable && cleanupThread == null) {
            Thread thread = new Thread(cleanupTask);
            cleanupThread = thread;
            thread.start();
        } else if (!enable) {
            cleanupThread = null;
        }
    }

    @Override
    public void reset() {
        // Outside a prune the map is cleared at once. During a prune the clear is left to
        // removeExpired.
        if (!cleaning) {
            clearRecords();
            pendingClear = false;
        } else {
            pendingClear = true;
        }

    }

    @Override
    public ScanResultData filter(ScanResultData scanResult) {
        if (!isValid(scanResult)) return null;
        // With data filtering off, every valid result passes and no records are kept.
        if (!enabled || !AppSettings.getInstance().getFilterData()) return scanResult;
        if (cleaning) return null;
        synchronized (ScanDeviceFilter.class) {
            if (accept(scanResult)) {
                return scanResult;
            }
        }
        return null;

    }


    private void clearRecords() {
        synchronized (ScanDeviceFilter.class) {
            records.clear();
        }
    }

    // Passes a result only for the tracked device or one whose average RSSI beats it.
    private boolean accept(ScanResultData scanResult) {
        String address = scanResult.getDevice().getAddress();
        DeviceRecord record;

        // With no records, the first valid result always passes and becomes the leader, replacing
        // any leftover lastAddress.
        if (records.size() == 0) {
            record = putRecord(scanResult, address);
            onRecordUpdated(record);
            setLastRecord(address, record);
            return true;
        }
        // The leader expired, so whichever device arrives next passes and takes over, with a
        // sample added to its record.
        if (lastAddress == null) {
            record = getOrCreateRecord(address, scanResult);
            setLastRecord(address, record);
            return true;
        }

        if (address.equals(lastAddress)) {
            record = getOrCreateRecord(address, scanResult);
            // Re-snapshot so later comparisons use the leader's latest average.
            lastRecord = (DeviceRecord) record.clone();
            onRecordUpdated(record);
            return true;
        } else {
            if (!records.containsKey(address)) {
                record = putRecord(scanResult, address);
                onRecordUpdated(record);
                // A first-seen device is judged by its single reading, which equals its average.
                // For example, -50 against a leader average of -62 switches the leader. A tie
                // keeps the current leader.
                if (scanResult.getRssi() > lastRecord.getAverageRssi()) {
                    setLastRecord(address, record);
                    return true;
                }
            } else {
                record = getOrCreateRecord(address, scanResult);
                onRecordUpdated(record);

                // A known challenger is judged by its running average after adding this sample.
                if (record.getAverageRssi() > lastRecord.getAverageRssi()) {
                    setLastRecord(address, record);
                    return true;
                }
            }
        }
        return false;
    }


    private DeviceRecord createRecord(ScanResultData scanResultData) {
        DeviceRecord record = new DeviceRecord();
        int rssi = scanResultData.getRssi();
        record.addSample(rssi);
        return record;
    }

    private DeviceRecord putRecord(ScanResultData scanResultData, String address) {
        DeviceRecord record = createRecord(scanResultData);
        synchronized (ScanDeviceFilter.class) {
            records.put(address, record);
        }

        return record;
    }


    // Drops records not seen for more than 9 seconds.
    private void removeExpired() {
        cleaning = true;
        long currentTime = System.currentTimeMillis();
        synchronized (ScanDeviceFilter.class) {
            try {
                Iterator<Map.Entry<String, DeviceRecord>> map = records.entrySet().iterator();
                while (map.hasNext()) {
                    Map.Entry<String, DeviceRecord> entry = map.next();
                    long expire = currentTime - entry.getValue().getLastSeenTime();
                    // Records idle for more than 9000 ms are removed. Since passes run about every
                    // 2 seconds, a record can outlive 9 seconds by up to one interval.
                    if (expire > 9 * 1000) {
                        if (entry.getKey().equals(lastAddress)) {
                            lastAddress = null;
                        }
                        // Removing through the iterator keeps this loop's own iteration valid.
                        map.remove();
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Applies a reset that arrived during this pass.
        if (pendingClear) {
            clearRecords();
            pendingClear = false;
        }
        cleaning = false;
    }

    /**
     * Requires a non-null result, a non-null device and a non-empty address, because the address
     * is the map key.
     */
    private boolean isValid(ScanResultData scanResultData) {
        if (scanResultData == null) return false;
        BluetoothDevice device = scanResultData.getDevice();
        if (device == null) return false;
        return !TextUtils.isEmpty(device.getAddress());
    }


    private void onRecordUpdated(DeviceRecord record) {
        // Intentionally empty.
    }

    /**
     * An existing record gets this reading as a new sample. An absent key, or one mapped to null,
     * gets a fresh record holding just this reading.
     */
    private DeviceRecord getOrCreateRecord(String address, ScanResultData scanResult) {
        DeviceRecord record;
        if (records.containsKey(address)) {
            record = records.get(address);
            if (record != null) {
                record.addSample(scanResult.getRssi());
            } else {
                record = putRecord(scanResult, address);
            }
        } else {
            record = putRecord(scanResult, address);
        }
        return record;
    }

    /**
     * Cloning keeps the baseline fixed while the live record keeps taking samples.
     */
    private void setLastRecord(String address, DeviceRecord record) {
        lastRecord = (DeviceRecord) record.clone();
        lastAddress = address;
    }

}
