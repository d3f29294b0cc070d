/*
 * Feeds GPS fixes from the platform LocationManager into the listener fan-out inherited from
 * LocationSourceBase. init must run first, since onInit sets appContext and locationManager.
 * onStart then registers locationListener for GPS updates, and onStop unregisters it. Each fix is
 * forwarded through notifyLocation with force true, reason "reason" and ready false. Provider
 * status, enable and disable events, and the gpsStatusListener events, are only logged. Both
 * onStart and onStop return without touching the manager when neither fine nor coarse location
 * permission is granted.
 */
package app.location3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import java.util.Iterator;

import app.log.Logger;

import androidx.core.content.ContextCompat;

public class GpsLocationSource extends LocationSourceBase {

    public LocationManager locationManager;
    public Context appContext;

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // notifyLocation drops null locations, so listeners only ever receive non-null fixes.
            notifyLocation(location, true, "reason", false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status codes other than these three LocationProvider constants match no case and are
            // not logged.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Logger.info("当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Logger.info("当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Logger.info("当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.info("GPS打开");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.info("GPS已关闭");
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public void onStop() {
        // This check is what the MissingPermission suppression above relies on; without either
        // permission nothing is unregistered.
        if (!hasPermission(appContext)) return;
        locationManager.removeUpdates(locationListener);

        Logger.info("afterRemoveAllObservers");
    }

    public GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                //定位启动
                case GpsStatus.GPS_EVENT_STARTED:
                    Logger.info("定位启动");
                    break;
                //定位结束
                case GpsStatus.GPS_EVENT_STOPPED:
                    Logger.info("定位结束");
                    break;
                //第一次定位
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Logger.info("第一次定位");
                    break;
                //卫星状态改变
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // This return leaves the whole callback, not just the switch, so nothing at
                    // all is logged for this event without permission.
                    if (!hasPermission(appContext)) return;
                    Logger.info("卫星状态改变");
                    //获取当前状态
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    //获取卫星颗数的默认最大值
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // Counting ends when the iterator runs out or count passes maxSatellites; for
                    // example, 7 reported satellites with a maximum of 255 gives count 7.
                    while (iters.hasNext() && count <= maxSatellites) {
                        iters.next();
                        count++;
                    }
                    Logger.info("搜索到：" + count + "颗卫星");
                    break;
            }
        }
    };


    @Override
    public void onInit(Context context) {
        // The application context is stored because later permission checks need a context that
        // outlives the caller's.
        appContext = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStart() {
        if (!hasPermission(appContext)) return;
        // A 1000 ms minimum interval and a 0 m minimum distance mean updates are limited by time
        // only, not by movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        Logger.info("startLocation 2");
    }


    public final boolean hasPermission(Context context1) {
        // Either permission is enough, so a grant of coarse location alone still passes.
        return ContextCompat.checkSelfPermission(context1, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context1, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
