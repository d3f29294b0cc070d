/*
 * Builds the list rows for the bonded target Bluetooth devices. Each row combines the device with
 * its saved location record, stored as JSON keyed by MAC address, and with the headset that is
 * connected now. pruneLocationRecords() runs first: it deletes records for devices that are no
 * longer bonded and saves the map only if something was removed. getDeviceList() then parses each
 * device's record. A connected device is shown online (status 1, locationState 2). A device with a
 * record but no connection shows how long ago it was recorded (status 2, locationState 0). A
 * device with neither is unlocated (status 0, locationState 1). A row's click event passes its
 * bean to the LocationItemListener.
 */
package app.location;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.location.list.LocationItemListener;
import app.location2.LocationUtils;

import com.zalrelia.fenrilix.R;
import com.mivorio.locationbase.bean.DeviceDetailBean;
import com.mivorio.locationbase.bean.LocationDisplayBean;
import com.mivorio.locationbase.bean.LocationRecordBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.airpods.BluetoothScanner;
import app.device.BluetoothHelper;
import scan.DeviceIconUtil;
import com.google.gson.Gson;
import app.log.Logger;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.HeadsetConnectionManager;

public class DeviceListProvider {

    public Context context;
    public LocationItemListener listener;

    public DeviceListProvider(Context context, LocationItemListener listener) {
        this.context = context;
        this.listener = listener;
    }
    private void onDeviceClicked(LocationDisplayBean item) {
        listener.onItemClick(item);
    }
    /**
     * Type flags 14 and 20 get the pro icon. Every other flag gets the first-generation icon,
     * including the -1 that getDeviceList passes when a device has no record.
     */
    public final int getDeviceIcon(int typeFlag, boolean online) {
        if (typeFlag == 14 || typeFlag == 20) {
            return online ? R.drawable.icon_airpodspro_online : R.drawable.icon_airpodspro_offline;
        }
        return online ? R.drawable.icon_airpods1_online : R.drawable.icon_airpods1_offline;
    }

    /**
     * Only the largest unit that fits is shown, and the value is truncated. 90,000,000 ms is
     * 90,000 s, which reaches 86,400, so the result is 1 plus the day string, and the remaining
     * hour is dropped. 7,200,000 ms gives 2 hours. 59,000 ms gives 0 minutes. A negative duration
     * falls into the minutes branch.
     */
    public final String formatDuration(long durationMillis) {

        long durationSeconds = durationMillis / 1000;

        // -1 marks a unit that was not chosen. Only one of the three is set, so exactly one unit
        // is appended.
        long days = -1L;
        long hours = -1L;
        long minutes = -1L;

        if (durationSeconds >= 86400) {  // 一天或以上
            days = durationSeconds / 86400;
        } else if (durationSeconds >= 3600) {  // 一小时或以上
            hours = durationSeconds / 3600;
        } else {  // 不足一小时按分钟计
            minutes = durationSeconds / 60;
        }

        StringBuilder timeLeft = new StringBuilder();
        Resources resources = context.getResources();
        if (days != -1) {
            String d1 = days + resources.getString(R.string.day);
            timeLeft.append(d1);
        }
        if (hours != -1) {
            String h1 = hours + resources.getString(R.string.hour);
            timeLeft.append(h1);
        }
        if (minutes != -1) {
            String m1 = minutes + resources.getString(R.string.minute);
            timeLeft.append(m1);
        }

        return timeLeft.toString();
    }

    public List<LocationDisplayBean> getDeviceList() {

        // The pruned map is used for lookups, so records of devices that are no longer bonded
        // never reach the list.
        Map<String, String> map = pruneLocationRecords();

        List<BluetoothDevice> deviceList = BluetoothScanner.getInstance()
            .getTargetBondedDevices();

        List<LocationDisplayBean> newList = new ArrayList<>();
        // A null or empty bonded list gives an empty result, not null.
        if (deviceList == null || deviceList.isEmpty()) {
            return newList;
        }

        BluetoothDevice currentDevice = HeadsetConnectionManager.getInstance()
            .getDevice();
        Gson jsonHelper = new Gson();

        Resources resources = context.getResources();
        for (BluetoothDevice device : deviceList) {
            String name = BluetoothHelper.getDeviceAlias(device);
            DeviceDetailBean deviceDetailBean = new DeviceDetailBean();
            LocationRecordBean locationRecord = null;
            // Records are looked up by MAC address. A missing or empty JSON value leaves
            // locationRecord null, which means the device is treated as unlocated.
            String locationJson = map.get(device.getAddress());
            if (!TextUtils.isEmpty(locationJson)) {
                locationRecord =
                    jsonHelper.fromJson(locationJson, LocationRecordBean.class);
                if (locationRecord != null) {
                    // 0 means a stored location exists. If this device turns out to be the
                    // connected one, the value is overwritten to 2 below.
                    deviceDetailBean.setLocationState(0); //已定位
                    deviceDetailBean.setLatitude(locationRecord.getLatitude());
                    deviceDetailBean.setLongitude(locationRecord.getLongitude());
                    deviceDetailBean.setAccuracy(locationRecord.getAccuracy());
                    deviceDetailBean.setCircleColor(0x44009988);  //圆圈颜色
                }
            }

            String statusText;
            int circleIconId;
            int statusColor;

            // The default of 2 stands for offline with a record. The branches below change it to 1
            // (online) or 0 (no record).
            int status = 2;

            // A device counts as online only if its address equals the address of the device
            // HeadsetConnectionManager currently holds.
            if (currentDevice != null && currentDevice.getAddress() != null &&
                currentDevice.getAddress().equals(device.getAddress())) {
                //在线设备
                circleIconId = R.drawable.icon_circle_green;
                statusText = resources.getString(R.string.online);
                statusColor = resources.getColor(R.color.battery);
                if (locationRecord != null) {
                    deviceDetailBean.setIconId(getDeviceIcon(locationRecord.getDeviceTypeFlg(),true));
                } else {
                    deviceDetailBean.setIconId(getDeviceIcon(-1,true));
                }
                deviceDetailBean.setLocationState(2);
                status = 1;
            } else {
                statusColor = resources.getColor(R.color.text_weak);
                if (locationRecord != null) {
                    // The text is the elapsed time since recordTime followed by the before_record
                    // string. For a record made 2 hours ago, it is the hour count, then the hour
                    // string, then the before_record string.
                    statusText = formatDuration(System.currentTimeMillis() -
                                                locationRecord.getRecordTime()) +
                                 resources.getString(R.string.before_record);
                    //根据音频设备类型定义图标
                    deviceDetailBean.setIconId(getDeviceIcon(locationRecord.getDeviceTypeFlg(),false));
                } else {
                    //未定位
                    deviceDetailBean.setLocationState(1);
                    statusText = resources.getString(R.string.un_location);
                    deviceDetailBean.setIconId(getDeviceIcon(-1,false));
                    status = 0;
                }
                circleIconId = R.drawable.icon_circle_grey;
            }

            //显示在列表中的图标
            int iconResId =
                locationRecord != null ? DeviceIconUtil.getDrawableForModel(
                    locationRecord.getDeviceTypeFlg()) : R.drawable.air_pods_1;
            LocationDisplayBean bean =
                new LocationDisplayBean(name, statusText, circleIconId,
                                        iconResId);
            bean.setStatusTextColor(statusColor);
            bean.setStatus(status);
            bean.setDeviceDetailBean(deviceDetailBean);
            // The lambda captures this row's bean, so each click reports its own device.
            bean.setOnItemClickEvent(() -> onDeviceClicked(bean));
            newList.add(bean);
        }
        return newList;
    }

    /**
     * 删除已不在配对设备列表中的设备的定位记录，有删除时重新保存
     */
    public final Map<String, String> pruneLocationRecords() {
        // For each stored entry, the bonded devices are scanned by address. Entries with no match
        // are removed through the iterator, which is the supported way to delete from a map while
        // iterating it.
        List<BluetoothDevice> deviceList = BluetoothScanner.getInstance()
            .getTargetBondedDevices();
        Map<String, String> map = LocationUtils.loadRecords();
        boolean needSave = false;
        Iterator<Map.Entry<String, String>> iterator =
            map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            boolean isFound = false;
            for (BluetoothDevice device : deviceList) {
                if (device.getAddress().equals(entry.getKey())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                iterator.remove();
                Logger.info("remove");
                needSave = true;
            }
        }
        // Storage is written only when an entry was removed. The map is serialized as a whole and
        // saved through setDeviceLabel. The pruned map is returned in either case.
        if (needSave) {
            Gson jsonHelper = new Gson();
            String json = jsonHelper.toJson(map);
            AppPreferences.getInstance().setDeviceLabel(json);
        }
        return map;
    }
}
