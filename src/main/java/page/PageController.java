/*
 * Drives the find-device map through a MapView created in attach, so attach must run before any
 * other call, since each of them uses mapView. The last marker and phone location are kept so a
 * mode switch can move the camera at once. A new marker or location moves the camera only while
 * the mode follows it. Mode values other than 0 and 1 are stored but move nothing.
 */
package page;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.locationbase.bean.DeviceDetailBean;
import com.mivorio.locationbase.map.LocationBean;

import lifecycle.PageLifecycle;
import map.MapView;

/**
 * Presenter of the find-device map. It puts a map view into the container it is attached to and
 * keeps the marker, the accuracy circle and the phone's position on it. The camera follows the
 * marker in mode 0 and the phone in mode 1.
 */
public class PageController implements PageLifecycle {

    public MapView mapView;
    public int mode = 0;
    public LocationBean marker;
    public Location myLocation;

    @Override
    public void attach(Activity activity, View container) {
        mapView = new MapView(activity);
        // Index 0 keeps the container's own views (the my-location image) above the map.
        ((ViewGroup) container).addView(mapView, 0, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void init(Activity activity, Bundle savedInstanceState) {
        // Starts in marker mode; while no marker is known yet, only the field changes.
        setMode(0);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        clearMap();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        // Nothing moves while the followed position is still unknown; the camera catches up on the
        // next addMarker or showLocation.
        if (mode == 0 && marker != null) {
            mapView.moveCamera(marker.getLatitude(), marker.getLongitude());
        } else if (mode == 1 && myLocation != null) {
            mapView.moveCamera(myLocation.getLatitude(), myLocation.getLongitude());
        }
    }

    @Override
    public void onFooterClicked() {
        setMode(0);
    }

    @Override
    public void onImageClicked() {
        setMode(1);
    }

    @Override
    public void showLocation(Location location) {
        myLocation = location;
        mapView.setMyLocation(location.getLatitude(), location.getLongitude());
        if (mode == 1) {
            mapView.moveCamera(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void addMarker(LocationBean location, int iconRes) {
        marker = location;
        mapView.setMarker(location.getLatitude(), location.getLongitude(), iconRes);
        if (mode == 0) {
            mapView.moveCamera(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void showInfo(DeviceDetailBean detail) {
        // A null detail removes the accuracy circle instead of leaving a stale one.
        if (detail == null) {
            mapView.removeCircle();
            return;
        }
        mapView.setCircle(detail.getLatitude(), detail.getLongitude(), detail.getAccuracy(),
            detail.getCircleColor());
    }

    @Override
    public void moveCamera(Location location) {
        // Moves the camera once without changing mode, so the next update of the followed position
        // moves it back.
        mapView.moveCamera(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void clearMap() {
        // Only the marker is forgotten; myLocation stays, so mode 1 can still centre the camera on
        // the phone.
        marker = null;
        mapView.clear();
    }

    @Override
    public void setPanelVisibility(int visibility) {
        mapView.setVisibility(visibility);
    }
}
