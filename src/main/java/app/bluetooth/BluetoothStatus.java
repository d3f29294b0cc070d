package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Whether the phone's Bluetooth can scan: an adapter exists and is on.
 */
public class BluetoothStatus {

    public static boolean isAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
