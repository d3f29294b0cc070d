package com.zalrelia.fenrilix.view.intro;

/**
 * A Bluetooth adapter state (BluetoothAdapter.STATE_*), posted on the EventBus by
 * BluetoothMonitorReceiver.
 */
public class BluetoothEvent {
    private final int state;

    public BluetoothEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
