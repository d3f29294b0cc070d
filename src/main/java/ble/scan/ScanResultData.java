/*
 * Mutable holder for one scan hit: device, signal strength, raw advertisement bytes and callback
 * type, with -1 marking results that have none. setData keeps the caller's array itself, not a
 * copy.
 */
package ble.scan;

import android.bluetooth.BluetoothDevice;

public class ScanResultData {

    public BluetoothDevice device;

    public int rssi;

    public byte[] data;

    public int type;

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
