/*
 * Writes a newly reported device type flag into the saved location record of the currently
 * connected headset. It loads the JSON records, finds the one whose key equals the device address,
 * parses it, and saves the whole map again only if the stored flag differs. The handled flag
 * latches once the matching record has been processed or has failed to parse, and after that
 * further calls do nothing. If there is no connected device or no matching record, handled stays
 * false, so a later call tries again.
 */
package app.location;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import app.location2.LocationUtils;

import com.google.gson.JsonSyntaxException;
import com.mivorio.locationbase.bean.LocationRecordBean;

import java.util.Map;

import com.google.gson.Gson;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.HeadsetConnectionManager;

public class DeviceTypeUpdater implements DeviceTypeListener {
    /**
     * Set only after a matching record was found, whether it was updated, already current, or
     * unparseable.
     */
    public boolean handled = false;

    @Override
    public void updateDeviceType(int typeFlg) {
        if (handled) {
            return;
        }
        final BluetoothDevice device =
            HeadsetConnectionManager.getInstance()
                .getDevice();
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        Map<String, String> set = LocationUtils.loadRecords();
        if (set == null) {
            return;
        }
        Gson jsonHelper = new Gson();
        for (Map.Entry<String, String> entry : set.entrySet()) {
            if (device.getAddress() != null &&
                device.getAddress().equals(entry.getKey())) {
                LocationRecordBean recordBean;
                try {
                    recordBean = jsonHelper.fromJson(entry.getValue(),
                                                      LocationRecordBean.class);
                }catch (JsonSyntaxException ex) {
                    // A record that cannot be parsed also latches handled, so the same bad JSON is
                    // not parsed again on every report.
                    ex.printStackTrace();
                    handled = true;
                    return;
                }

                if (recordBean.getDeviceTypeFlg() != typeFlg) {
                    recordBean.setDeviceTypeFlg(typeFlg);
                    String json = jsonHelper.toJson(recordBean);
                    // The loop returns straight after replacing this entry's value, so iteration
                    // does not continue over the changed map.
                    set.put(entry.getKey(), json);
                    final String allJson = jsonHelper.toJson(set);
                    AppPreferences.getInstance()
                        .setDeviceLabel(allJson);
                }
                handled = true;
                return;
            }
        }
    }
}
