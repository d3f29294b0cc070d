package com.zalrelia.fenrilix.service.killself;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalrelia.fenrilix.service.PodsService;

import app.log.Logger;

/**
 * Waits delayMillis, then starts PodsService and stops itself.
 */
public class KillSelfService extends Service {

    /**
     * Static, so a sticky restart that delivers no intent reuses the last delay; 2000 ms until an
     * intent sets one.
     */
    public static long delayMillis = 2000L;

    public Handler handler = new Handler();

    public String packageName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages( null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.debug( "onStartCommand");
        // a sticky restart delivers no intent, so the previous values are kept
        if (intent != null) {
            delayMillis = intent.getLongExtra( "Delayed", 2000);
            packageName = intent.getStringExtra( "PackageName");
        }
        // Each start command posts its own callback; the first to run stops this service, and
        // onDestroy drops the rest, so PodsService is started once.
        handler.postDelayed( () -> {launchPodsAndStop();},delayMillis);
        return START_STICKY;
    }

    private void launchPodsAndStop(){
        Logger.debug( "handler.postDelayed");
        Intent intent = new Intent( getApplicationContext(), PodsService.class);
        startService( intent);
        this.stopSelf();
    }
}
