package ble.scan;

/**
 * Called by TimeoutWatcher when its timeout passes.
 */
public interface TimeoutCallback {
    void onTimeout();
}
