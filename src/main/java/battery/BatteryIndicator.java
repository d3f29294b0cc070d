package battery;

/**
 * A view that shows one battery level with a charging mark and a device icon.
 */
public interface BatteryIndicator {
    void setBattery(int battery, boolean lighting);

    void setDarkMode(boolean isDarkMode);

    void setDeviceDrawableId(int iconRes);

    void setLightingDrawableId(int iconRes);
}
