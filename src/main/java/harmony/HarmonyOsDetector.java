package harmony;

import android.content.Context;

import app.headset.state.HeadsetStatus;

/**
 * PodsService's notifier: whether status notices are on (startNotify/stopNotify) and the last
 * status seen by the service while they are.
 */
public class HarmonyOsDetector {
    public Context context;
    public boolean notifying = false;
    public HeadsetStatus lastStatus;

    public HarmonyOsDetector(Context context) {
        this.context = context;
    }

    public void update(HeadsetStatus status) {
        if (notifying) {
            lastStatus = status;
        }
    }

    public void startNotify() {
        notifying = true;
    }

    public void stopNotify() {
        notifying = false;
    }

    /** Forgets the last status, so the next scan starts clean. */
    public void stopDeviceScan() {
        lastStatus = null;
    }

    public void release() {
        notifying = false;
        lastStatus = null;
        context = null;
    }
}
