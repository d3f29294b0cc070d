/*
 * Debug logging for Bluetooth scanning: each scan result is logged with its RSSI, and a
 * process-wide set of addresses flags the first sighting of each device. A device's name, address
 * and service UUIDs can also be dumped in one log entry.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.log.Logger;

public class ScanLogger {

    public static final String TAG = "m";

    /**
     * Grows by one per distinct address; nothing here removes entries, and it is a plain HashSet
     * with no locking.
     */
    public static Set<String> seenAddresses = new HashSet<>();

    public static void logScanResult(ScanResult r) {
        String address = r.getDevice().getAddress();
        // Results whose address is empty or the literal text "null" are ignored and not counted.
        if (TextUtils.isEmpty(address) || "null".equals(address)) {
            return;
        }

        // The logged count is the number of distinct addresses seen before this result is added.
        Logger.debug(seenAddresses.size() + "    address - "  + address + "    rssi - " + r.getRssi());

        if (!seenAddresses.contains(address)) {
            seenAddresses.add(address);
            Logger.debug("改变啦！ --------- "  + seenAddresses.size() + " - "+ address );
        }
    }

    public static void logDeviceInfo(BluetoothDevice pDevice) {
        if (pDevice == null) {
            Logger.debug("pDevice== null");
            return;
        }

        ParcelUuid[] uuids = pDevice.getUuids();
        // A device whose UUIDs are unavailable logs only this message, without its name or
        // address.
        if (uuids == null) {
            Logger.debug("uuids == null");
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("pDevice.getName()：\n" + pDevice.getName() + "\n\n");
        sb.append("pDevice.getAddress()：\n" + pDevice.getAddress() + "\n\n");
        sb.append("pDevice.getUuids()：\n");
        for (ParcelUuid index : uuids) {
            sb.append(index.toString() + "\n");
        }

        Logger.debug(sb.toString());
    }
}
