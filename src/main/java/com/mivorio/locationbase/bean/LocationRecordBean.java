package com.mivorio.locationbase.bean;

/**
 * One stored place of a headset: where the phone was, and when, while that headset was connected.
 * LocationRecorder writes it as JSON into AppPreferences' map of records, keyed by deviceAddress.
 */
public class LocationRecordBean {
    private String deviceAddress;
    private float accuracy;
    private double latitude;
    private double longitude;
    private long recordTime;
    /** The headset's model code (DeviceIconUtil), written by DeviceTypeUpdater. */
    private int deviceTypeFlg;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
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

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getDeviceTypeFlg() {
        return deviceTypeFlg;
    }

    public void setDeviceTypeFlg(int deviceTypeFlg) {
        this.deviceTypeFlg = deviceTypeFlg;
    }
}
