package com.mivorio.locationbase.bean;

/**
 * One row of the find-device list: the headset's name, its state text with a coloured dot, its
 * model icon, and the detail the row opens when tapped. status is 1 online, 2 recorded, 0 not
 * located.
 */
public class LocationDisplayBean {

    /**
     * Run when the row is tapped.
     */
    public interface OnItemClickEvent {
        void onClick();
    }

    private String name;
    private String statusText;
    private int statusTextColor;
    private int statusIconId;
    private int headsetId;
    private int status;
    private DeviceDetailBean deviceDetailBean;
    private OnItemClickEvent onItemClickEvent;

    public LocationDisplayBean(String name, String statusText, int statusIconId, int headsetId) {
        this.name = name;
        this.statusText = statusText;
        this.statusIconId = statusIconId;
        this.headsetId = headsetId;
    }

    public String getName() {
        return name;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public int getStatusIconId() {
        return statusIconId;
    }

    public int getHeadsetId() {
        return headsetId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DeviceDetailBean getDeviceDetailBean() {
        return deviceDetailBean;
    }

    public void setDeviceDetailBean(DeviceDetailBean deviceDetailBean) {
        this.deviceDetailBean = deviceDetailBean;
    }

    public OnItemClickEvent getOnItemClickEvent() {
        return onItemClickEvent;
    }

    public void setOnItemClickEvent(OnItemClickEvent onItemClickEvent) {
        this.onItemClickEvent = onItemClickEvent;
    }
}
