/*
 * Saves one location per connected headset into preferences, keyed by the device's Bluetooth
 * address. tryRecord accepts a fix, optionally only when it is accurate to within 20 m. After a
 * successful save it blocks further records until reset. A rejected fix is still kept in
 * lastLocation, so recordPending can save it later. The store is a JSON map of address to a JSON
 * record, merged through LocationUtils.loadRecords and written with AppPreferences.setDeviceLabel.
 */
package app.location2;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.mivorio.locationbase.bean.LocationRecordBean;

import java.util.Map;

import app.log.Logger;

import com.google.gson.Gson;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.HeadsetConnectionManager;

public class LocationRecorder
{

	public Location lastLocation;

	public boolean recorded = false;


	public final String getBluetoothAddress()
	{
		BluetoothDevice device = HeadsetConnectionManager.getInstance().getDevice();
		String ret = null;
		if (device == null)
			return ret;
		ret = device.getAddress();
		return ret;
	}

	public void recordAndReset()
	{
		this.recordPending();
		this.reset();
	}

	/**
	 * 尝试记录，如果已经记录过，将返回false
	 *
	 * @param location        定位结果
	 * @param requireAccurate 是否要求必须准确
	 * @return 如果本次操作成功了，返回true，否则返回false
	 */
	public boolean tryRecord(Location location, boolean requireAccurate)
	{
		if (recorded)
			return false;
		if (location == null)
		{
			Logger.e("location == null");
			return false;
		}
		// The fix is stored before the accuracy check, so an inaccurate fix can still be saved
		// later by recordPending.
		lastLocation = location;
		// Accuracy is a radius in meters. With requireAccurate, 35 is rejected and 12 is accepted.
		if (requireAccurate && location.getAccuracy() > 20)
		{
			return false;
		}
		Logger.debug("已记录");
		if (saveRecord(location))
		{
			recorded = true;
			return true;
		}
		return false;
	}

	public final void recordPending()
	{
		Logger.debug("record 1");
		// A fallback save does not set recorded. recordAndReset clears the flag right after
		// anyway.
		if (recorded || lastLocation == null)
			return;
		Logger.debug("record 2");
		saveRecord(lastLocation);
	}

	public final boolean saveRecord(Location location)
	{
		// With no connected device there is no key, so nothing is saved and tryRecord leaves
		// recorded false.
		String _Address = getBluetoothAddress();
		if (_Address == null)
		{
			Logger.e("_Address == null");
			return false;
		}
		if (location == null)
		{
			Logger.e("location == null");
			return false;
		}
		LocationRecordBean record = new LocationRecordBean();
		record.setDeviceAddress(_Address);
		record.setAccuracy(location.getAccuracy());
		record.setLatitude(location.getLatitude());
		record.setLongitude(location.getLongitude());
		record.setRecordTime(System.currentTimeMillis());
		Gson gson = new Gson();
		String str = gson.toJson(record);
		Map items = LocationUtils.loadRecords();
		// A new record replaces an older one for the same address. Entries for other devices are
		// kept.
		items.put(_Address, str);
		String json = gson.toJson(items);
		AppPreferences prefs = AppPreferences.getInstance();
		prefs.setDeviceLabel(json);
		return true;
	}

	public void reset()
	{
		this.recorded = false;
	}

}
