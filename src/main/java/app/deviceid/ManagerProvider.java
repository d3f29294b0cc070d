/*
 * Supplies a LocationManager by passing the stored Context to LocationManagers.get on every
 * getManager call.
 */
package app.deviceid;

import android.content.Context;

public class ManagerProvider implements ServiceProvider {
    public final Context context;

    public ManagerProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public LocationManager getManager() {
        return LocationManagers.get(this.context);
    }
}
