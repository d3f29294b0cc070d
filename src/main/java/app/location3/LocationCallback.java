package app.location3;

import android.location.Location;

public interface LocationCallback {
    void onStatus(String provider, int status, String extras);

    /**
     * Flags arrive exactly as passed to notifyLocation; GPS fixes come ok and accurate-required.
     */
    void onLocation(Location location, boolean force, String reason, boolean ready);
}
