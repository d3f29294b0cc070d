/*
 * Scans through the legacy Bluetooth adapter API and turns matching advertisements into
 * ScanResultData. startScan starts classic discovery and an unfiltered LE scan. Each LE callback
 * runs passesFilter and then extractPayload with offset 5, and hands accepted results, tagged
 * defaultType, to the BluetoothScanner singleton. stopScan stops the LE scan through the same
 * callback.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.log.Logger;

import app.airpods.BluetoothScanner;

public class ActiveScanner extends BaseScanner {

    public Context context;

    public BluetoothAdapter adapter;

    public ActiveScanner(Context context) {
        this.context = context;

        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                    if (!passesFilter(scanRecord, 5)) {
                        return;
                    }

                    byte[] data = extractPayload(scanRecord, 5);
                    if (data == null) {
                        return;
                    }

                    ScanResultData resultData = new ScanResultData();
                    resultData.setType(defaultType);
                    resultData.setDevice(device);
                    resultData.setRssi(rssi);
                    resultData.setData(data);
                    BluetoothScanner.getInstance().notifyStateChanged(resultData);
                }
            };

    @Override
    public void startScan() throws Throwable {
        adapter.startDiscovery();

        // A null UUID array sets no service filter, so every LE advertisement reaches the callback
        // and passesFilter does the filtering.
        adapter.startLeScan(null, leScanCallback);

        Logger.info("ActiveScanner - startScan");
    }

    @Override
    public void stopScan() throws Throwable {
        adapter.stopLeScan(leScanCallback);
    }

    public final boolean passesFilter(byte[] scanRecord, int offset) {
        // For offset 5 the record needs at least 7 bytes, then byte 2 must equal appleCompanyId
        // and byte 4 must equal beaconSubtype.
        if (scanRecord == null || scanRecord.length <= offset + 1) {
            return false;
        }

        int companyHigh = scanRecord[offset - 3];
        if (companyHigh != appleCompanyId) {
            return false;
        }

        int typeIdx = offset - 1;
        return scanRecord[typeIdx] == beaconSubtype;
    }

    public final byte[] extractPayload(byte[] scanRecord, int offset) {
        int lenIdx = offset;
        // For offset 5, byte 5 is read as a signed length and bytes from index 4 onward are
        // copied, beginning with the subtype and length bytes; with length 25 the record must hold
        // 31 bytes and the output has 27.
        int payloadLen = scanRecord[lenIdx];

        int dataStart = offset + 1;

        if (scanRecord.length < dataStart + payloadLen) {
            return null;
        }

        int outLen = 2 + payloadLen;
        if (outLen <= 0) {
            return null;
        }

        byte[] output = new byte[outLen];
        System.arraycopy(scanRecord, 4, output, 0, output.length);
        return output;
    }
}
