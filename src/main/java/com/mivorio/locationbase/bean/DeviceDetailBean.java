package com.mivorio.locationbase.bean;

/**
 * What the map detail shows of one headset: its last-known place, the accuracy circle around it
 * and its marker icon. locationState is 0 for a recorded place, 1 for never located, 2 for online.
 */
public class DeviceDetailBean {
    private int locationState;
    private double latitude;
    private double longitude;
    /** Radius of the circle, in meters. */
    private float accuracy;
    private int circleColor;
    /** Drawable of the marker. */
    private int iconId;

    public int getLocationState() {
        return locationState;
    }

    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
