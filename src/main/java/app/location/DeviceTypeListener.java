package app.location;

/**
 * Told the connected headset's model code (DeviceIconUtil), so its stored place shows its icon.
 */
public interface DeviceTypeListener {
    void updateDeviceType(int typeFlg);
}
