package qstile;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * Reads the tile a TileService is bound to. The tile is null while the service is not listening.
 */
public class QsTileReader {

    public static Tile getTile(TileService service) {
        return service.getQsTile();
    }
}
