/*
 * Casts an arbitrary object to GnssNavigationMessage.Callback and throws ClassCastException when
 * it is not one.
 */
package app.deviceid;

import android.location.GnssNavigationMessage;

public final class CallbackCaster {
    public static GnssNavigationMessage.Callback cast(Object obj) {
        return (GnssNavigationMessage.Callback) obj;
    }
}
