package app.map;

import android.location.Location;

import com.mivorio.locationbase.bean.DeviceDetailBean;
import com.mivorio.locationbase.map.LocationBean;

/**
 * What LocationMapController asks of the map: the phone's position, the headset's marker with the
 * circle around it, the camera, and whether the map shows at all.
 */
public interface MapCallback {

    void showLocation(Location location);

    void addMarker(LocationBean location, int iconRes);

    /**
     * A null detail removes the circle.
     */
    void showInfo(DeviceDetailBean detail);

    void moveCamera(Location location);

    void clearMap();

    void setPanelVisibility(int visibility);
}
