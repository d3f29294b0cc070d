/*
 * Drives the map screen for one selected device. showDevice() reads the device's locationState. An
 * unlocated device gets a placeholder view. Other devices get a marker at the stored position and
 * an info panel. An online device also gets a new LocationRecorder, and later phone location fixes
 * move its marker. startLocation() registers the callback with the shared location service after
 * checking permission, and stopLocation() unregisters it and saves the session.
 */
package app.location;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrelia.fenrilix.R;
import com.mivorio.locationbase.bean.DeviceDetailBean;
import com.mivorio.locationbase.map.LocationBean;

import app.location2.LocationRecorder;
import app.location2.LocationUtils;
import app.location3.LocationCallback;
import app.permission.PermissionChecker;
import app.log.Logger;
import app.map.MapCallback;
import facade.LocationService;

public class LocationMapController implements LocationController {

    public PermissionChecker permissionRequester;
    public MapCallback callback;

    public LocationRecorder locationSession;
    public ConstraintLayout infoPanel;
    public RelativeLayout mapView;
    /**
     * Set by the first successful fix and never cleared, so the camera is moved automatically only
     * once per controller.
     */
    public boolean located = false;
    /**
     * online and iconResId are set by showDevice() when locationState is 2; the location callback
     * then uses them to place the live marker.
     */
    public boolean online = false;
    public int iconResId = R.drawable.air_pods_1;

    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onStatus(String type, int status, String desc) {
        }

        @Override
        public void onLocation(Location location, boolean ok,
            String errMsg, boolean isBaiDu) {
            if (location == null) {
                Logger.error("location == null");
                return;
            }
            // Failed fixes are ignored without a log; only null locations are reported.
            if (ok) {
                // A session exists only while an online device is shown, so fixes are recorded
                // only for that device.
                if (locationSession != null) {
                    locationSession.tryRecord(location, isBaiDu);
                }

                callback.showLocation(location);

                //在线则移动设备图标到当前位置
                if (online) {
                    // An online headset is assumed to be with the phone, so its marker is placed
                    // at the phone's fix, and showInfo is given null.
                    callback.addMarker(new LocationBean(location.getLatitude(),
                        location.getLongitude()), iconResId);
                    callback.showInfo(null);
                }

                if (!located) {
                    located = true;
                    callback.moveCamera(location);
                }
            }
        }

    };

    public LocationMapController(MapCallback callback,
                                 RelativeLayout rlMapView,
                                 PermissionChecker requester,
                                 ConstraintLayout cl_location_bottom_content) {
        this.permissionRequester = requester;
        this.callback = callback;
        this.mapView = rlMapView;
        this.infoPanel = cl_location_bottom_content;
    }

    @Override
    public void stopLocation() {
        LocationService.getServiceHub().removeListener(locationCallback);
        if (locationSession != null) {
            // The session is saved and reset before the reference is dropped.
            locationSession.recordAndReset();
            locationSession = null;
        }

    }

    /**
     * Unlike stopLocation(), reset() drops the session without recordAndReset() and does not
     * unregister the callback.
     */
    public void reset() {
        online = false;
        locationSession = null;
        callback.clearMap();
    }

    public void showDevice(DeviceDetailBean deviceDetailBean) {
        // State 1 means unlocated. The panel and info area are hidden, and a placeholder layout
        // shows only the device icon. States 0 and 2 show a marker at the stored coordinates.
        if (deviceDetailBean.getLocationState() == 1) {
            // 未定位
            callback.setPanelVisibility(View.GONE);
            infoPanel.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            ((ImageView) mapView.findViewById(R.id.iv_headset_in_map)).setImageResource(
                deviceDetailBean.getIconId());
        } else {
            infoPanel.setVisibility(View.VISIBLE);
            callback.setPanelVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            callback.addMarker(new LocationBean(deviceDetailBean.getLatitude(),
                deviceDetailBean.getLongitude()),
                               deviceDetailBean.getIconId());
            callback.showInfo(deviceDetailBean);
            if (deviceDetailBean.getLocationState() == 2) {
                online = true;
                iconResId = deviceDetailBean.getIconId();
                // A fresh recorder is created each time an online device is shown; it replaces any
                // earlier one.
                locationSession = new LocationRecorder();
            }
        }
    }

    @Override
    public void startLocation() {
        // Without location permission, the callback is never registered, and the only signal is an
        // error log.
        if (!LocationUtils.hasLocationPermission(
            permissionRequester)) {
            Logger.error("定位权限未开启");
            return;
        }
        LocationService.getServiceHub().addListener(locationCallback);
        Logger.info("startLocation");
    }
}
