package app.location3;

import android.location.Location;

public interface LocationCallback {
    void onStatus(String provider, int status, String extras);

    /**
     * Flags arrive exactly as passed to notifyLocation; GPS fixes come forced and not ready.
     */
    void onLocation(Location location, boolean force, String reason, boolean ready);
}
