package service;

import app.location3.GpsLocationSource;
import app.location3.LocationSource;

/** Holds the app's one location source, created on first use. */
public class ServiceLocator {
    private static LocationSource locationSource;

    public static synchronized LocationSource getLocationSource() {
        if (locationSource == null) {
            locationSource = new GpsLocationSource();
        }
        return locationSource;
    }
}
