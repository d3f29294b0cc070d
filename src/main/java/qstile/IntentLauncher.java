package qstile;

import android.content.Intent;
import android.service.quicksettings.TileService;

/**
 * Starts an activity from a tile and collapses the quick settings panel (below Android 14).
 */
public class IntentLauncher {

    @SuppressWarnings("deprecation")
    public static void startAndCollapse(TileService service, Intent intent) {
        service.startActivityAndCollapse(intent);
    }
}
