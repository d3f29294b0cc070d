/*
 * Checks the quick settings tile against the status held by HeadsetConnectionManager. While
 * listening, a refresh thread labels the tile with the left, case and right levels and marks it
 * active; after a reset it shows the not-found label and marks it inactive. awaitLabel polls the
 * tile and idles the main looper, since the label changes only as the refresh runs. A quick stop
 * and restart of listening must still let the first refresh thread end. A tap sends the tile's
 * PendingIntent through the SystemUiTileService shadow and opens SplashActivity.
 */
package com.zalrelia.fenrilix.view.quickswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.quickswitch.service.QsControlService;
import com.zalrelia.fenrilix.view.quickswitch.service.RefreshScheduler;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;

import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

/** The quick settings tile shows the kept status while the panel is open, with nothing set; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QsTileTest.SystemUiTileService.class)
public class QsTileTest {

    /** The system UI side of a tile tap: it sends the tile's PendingIntent. */
    @Implements(TileService.class)
    public static class SystemUiTileService extends ShadowTileService {
        /**
         * Sending the PendingIntent here puts its activity among the application's started
         * activities, which the tap check reads.
         */
        @Implementation
        protected void startActivityAndCollapse(PendingIntent pendingIntent) throws PendingIntent.CanceledException {
            pendingIntent.send();
        }
    }

    /** Waits for the once-a-second refresh to label the tile. */
    private static void awaitLabel(Tile tile, String label) throws InterruptedException {
        // Polls up to 40 times at 100 ms, about 4 s, and idles the main looper each round so
        // posted refresh work runs; the final assert reports the last label.
        for (int i = 0; i < 40 && !label.equals(String.valueOf(tile.getLabel())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(label, String.valueOf(tile.getLabel()));
    }

    @Test
    public void tileShowsLevelsThenNotFoundAndOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(80);
        status.setCaseBattery(50);
        status.setRightBattery(90);
        // Left 80, case 50 and right 90 give the label 80|<box prefix>50|90: left, then case with
        // its prefix, then right.
        HeadsetConnectionManager.getInstance().onStatusChanged(app, status);

        QsControlService service = Robolectric.setupService(QsControlService.class);
        service.onStartListening();
        Tile tile = service.getQsTile();
        awaitLabel(tile, "80|" + app.getString(R.string.box_prefix) + "50|90");
        assertEquals(Tile.STATE_ACTIVE, tile.getState());

        HeadsetConnectionManager.getInstance().resetAll(app);
        awaitLabel(tile, app.getString(R.string.not_found));
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        // the panel closed and opened again at once: the first refresh thread still ends
        Thread first = RefreshScheduler.getInstance().thread;
        service.onStopListening();
        service.onStartListening();
        first.join(2500);
        assertFalse(first.isAlive());
        service.onStopListening();

        // The tap goes through SystemUiTileService, which sends the tile's PendingIntent for
        // SplashActivity.
        service.onClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
