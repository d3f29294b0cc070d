/*
 * Static location helpers. They load the stored map of address to location record, check whether a
 * GPS or network provider is on, check both location permissions, and open the system location
 * settings screen for a result.
 */
package app.location2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalrelia.fenrilix.R;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.fenrilix.core.AppPreferences;
import app.permission.PermissionChecker;

public class LocationUtils
{

	public static Map loadRecords()
	{
		Gson gson = new Gson();
		AppPreferences crlPreferences = AppPreferences.getInstance();
		String records = crlPreferences.getDeviceLabel();
		Map result = new HashMap();
		// A null or empty preference gives an empty HashMap. Otherwise Gson parses the JSON, and
		// its values are the JSON strings written by saveRecord.
		if (!TextUtils.isEmpty(records))
		{
			result = gson.fromJson(records, Map.class);
		}
		return result;
	}

	public static final boolean isLocationEnabled(Context context)
	{
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 检查 GPS / 网络定位是否开启
		boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Either provider being enabled is enough.
		return isGpsProviderEnabled || isNetworkProviderEnabled;
	}

	public static boolean hasLocationPermission(PermissionChecker checker)
	{
		boolean ret = false;
		try
		{
			// Both coarse and fine permission must be granted. Any exception from the checker
			// counts as not granted.
			if (checker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
					&& checker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))
			{
				ret = true;
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	public static void openLocationSettings(Activity activity, int requestCode)
	{
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
		// This runs right after startActivityForResult, so the settings screen opens with the
		// slide-in transition. The result later arrives with requestCode.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
	}

}
