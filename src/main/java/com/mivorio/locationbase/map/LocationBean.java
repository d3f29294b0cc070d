/*
 * A latitude and longitude pair whose final fields are set only by the constructor, so an instance
 * never changes after creation.
 */
package com.mivorio.locationbase.map;

/**
 * A point on the map, in degrees.
 */
public class LocationBean {
    private final double latitude;
    private final double longitude;

    public LocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
