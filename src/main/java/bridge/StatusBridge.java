package bridge;

import app.headset.state.HeadsetStatus;

/**
 * Receives the headset status kept by HeadsetConnectionManager (the main screen sets one through
 * PodsService.setStatusListener). A null status means no headset data: the scan was paused or
 * restarted.
 */
public interface StatusBridge {
    void onStatusChanged(HeadsetStatus status);
}
