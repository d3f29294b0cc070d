package device;

import android.content.Context;

import app.fenrilix.core.AppPreferences;
import facade.LocationService;

/** What the app does once the user accepts the agreement: records the consent and starts what waits for it. */
public class AgreementHandler {

    public static void onAccepted(Context context) {
        AppPreferences.getInstance().setHasUserAgreed(true);
        LocationService.initialize(context.getApplicationContext());
    }
}
