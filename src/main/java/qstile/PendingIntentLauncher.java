package qstile;

import android.app.PendingIntent;
import android.os.Build;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

/**
 * Starts an activity from a tile through a PendingIntent and collapses the quick settings panel;
 * Android 14 and above accept only this form.
 */
public class PendingIntentLauncher {

    @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static void startAndCollapse(TileService service, PendingIntent pendingIntent) {
        service.startActivityAndCollapse(pendingIntent);
    }
}
