/*
 * Binder-style interface that exposes a name and an enabled flag.
 */
package app.deviceid;

import android.os.IInterface;

public interface RemoteStatus extends IInterface {
    String getName();

    boolean isEnabled();
}
