/*
 * Casts any object to GnssStatus.Callback, so an object of another type throws ClassCastException.
 */
package app.deviceid;

import android.location.GnssStatus;

public final class GnssCallbackUtil {
    public static GnssStatus.Callback asGnssCallback(Object obj) {
        return (GnssStatus.Callback) obj;
    }
}
