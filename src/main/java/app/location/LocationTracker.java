/*
 * Records the phone's location once in the background and then stops listening. startLocation()
 * registers only when settings are ready, login is remembered, location permission is granted and
 * location services are on, and it resets any existing session before listening. The first fix the
 * session accepts stops listening and saves. stopLocation() sets the session to null and
 * startLocation() only resets an existing one, so a restart records nothing unless createSession()
 * runs first.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import app.location2.LocationRecorder;
import app.location2.LocationUtils;
import app.location3.LocationCallback;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.permission.PermissionChecker;
import facade.LocationService;

public class LocationTracker implements LocationController {
    public PermissionChecker permissionRequester;
    public LocationRecorder session;
    public Context context;

    public LocationCallback callback = new LocationCallback() {
        @Override
        public void onStatus(String type, int status, String desc) {

        }

        @Override
        public void onLocation(Location location, boolean ok, String errMsg,
            boolean isBaiDu) {
            // A failed or null fix is only logged, and the listener stays registered to wait for
            // the next fix.
            if (ok && location != null) {
                // tryRecord returning true ends the session: the listener is removed and the
                // recorder saved through stopLocation().
                if (session != null && session.tryRecord(location, isBaiDu)) {
                    stopLocation();
                }
            } else {
                Log.e("location", "location failed:" + errMsg);
            }
        }

    };


    public LocationTracker(Context context,
                           PermissionChecker permissionRequester) {
        this.permissionRequester = permissionRequester;
        this.context = context;

        // The session is created up front so that the first startLocation() can record.
        createSession();
    }


    @Override
    public void stopLocation() {
        LocationService.getServiceHub().removeListener(callback);
        if (session != null) {
            session.recordAndReset();
            session = null;
        }

    }


    public final void createSession() {
        session = new LocationRecorder();
    }

    @Override
    public void startLocation() {
        // Each guard returns silently, so the caller cannot tell which condition blocked
        // listening.
        if (!AppSettings.getInstance().isReady()) {
            return;
        }
        if (!AppPreferences.getInstance().getRememberLogin()) {
            return;
        }

        if (!LocationUtils.hasLocationPermission(
            permissionRequester)) {
            return;
        }
        if (!LocationUtils.isLocationEnabled(context)) {
            return;
        }
        if (session != null) {
            session.reset();
        }
        LocationService.getServiceHub().addListener(callback);
    }
}
