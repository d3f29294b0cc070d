/*
 * Static pass-throughs to the location source held by ServiceLocator: one initializes it with a
 * Context, the other returns it.
 */
package facade;

import android.content.Context;

import app.location3.LocationSource;
import service.ServiceLocator;

public class LocationService {

  public static void initialize(Context context) {
    ServiceLocator.getLocationSource().init(context);
  }

  public static LocationSource getServiceHub() {
    return ServiceLocator.getLocationSource();
  }
}
