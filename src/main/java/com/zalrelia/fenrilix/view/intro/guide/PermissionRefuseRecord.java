/*
 * A holder for four independent flags, one per kind of permission request. Each is false until
 * set, so a new record, or one read from JSON that lacks a field, means that request was not
 * refused and may still be asked.
 */
package com.zalrelia.fenrilix.view.intro.guide;

/** Which permission requests the user has refused, stored as JSON in AppPreferences so the guide stops asking. */
public class PermissionRefuseRecord {
    private boolean bluetoothPermission;
    private boolean foregroundLocation;
    private boolean backgroundLocation;
    /**
     * The combined foreground and background request is tracked apart from the two single
     * requests.
     */
    private boolean foreAndBackgroundLocation;

    public boolean isBluetoothPermission() {
        return bluetoothPermission;
    }

    public void setBluetoothPermission(boolean bluetoothPermission) {
        this.bluetoothPermission = bluetoothPermission;
    }

    public boolean isForegroundLocation() {
        return foregroundLocation;
    }

    public void setForegroundLocation(boolean foregroundLocation) {
        this.foregroundLocation = foregroundLocation;
    }

    public boolean isBackgroundLocation() {
        return backgroundLocation;
    }

    public void setBackgroundLocation(boolean backgroundLocation) {
        this.backgroundLocation = backgroundLocation;
    }

    public boolean isForeAndBackgroundLocation() {
        return foreAndBackgroundLocation;
    }

    public void setForeAndBackgroundLocation(boolean foreAndBackgroundLocation) {
        this.foreAndBackgroundLocation = foreAndBackgroundLocation;
    }
}
