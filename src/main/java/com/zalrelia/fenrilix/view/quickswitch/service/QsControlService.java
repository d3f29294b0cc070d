/*
 * Drives a Quick Settings tile that shows earbud and case battery levels and opens the splash
 * screen when tapped. When the panel starts listening, onStartListening tries to start
 * PodsService. If tile refresh is enabled in AppSettings, it also starts the shared
 * RefreshScheduler, whose ticks reach refreshDisplay through triggerRefresh about once a second,
 * and onStopListening stops it. refreshDisplay reads the HeadsetStatus from HeadsetConnectionManager and
 * hands it to showActiveTile or showInactiveTile. Those fetch the tile through findTile, set its
 * label and state, and push the change with updateTile.
 */
package com.zalrelia.fenrilix.view.quickswitch.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import app.headset.state.HeadsetStatus;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import app.log.Logger;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;

import platform.BuildUtil;

import qstile.IntentLauncher;
import qstile.PendingIntentLauncher;
import qstile.QsTileReader;

/**
 * 快捷设置磁贴服务（Quick Settings Tile）
 * <p>
 * 在通知栏快捷设置面板中显示电量信息，
 * 点击磁贴可打开启动页。定时刷新电量状态。
 * </p>
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class QsControlService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        try {
            // startService can throw IllegalStateException, for example under background start
            // limits. Both catches only log, so the refresh setup below still runs.
            if (BuildUtil.canStartService()) startService(new Intent(getApplicationContext(), PodsService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // With refresh disabled the method returns before the scheduler starts, so the tile keeps
        // whatever label it last showed and no log line is written.
        if (!AppSettings.getInstance().isTileRefreshEnabled()) {
            return;
        }

        // The scheduler is a process-wide singleton, so each start replaces its listener with one
        // bound to this service and spawns a new worker thread.
        RefreshScheduler.getInstance().start(new RefreshScheduler.RefreshListener() {
            @Override
            public void refresh() {
                QsControlService.triggerRefresh(QsControlService.this);
            }
        });
        Logger.info("onStartListening");
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
        // This only clears the running flag. The worker can still post one more tick after its
        // current sleep, and that tick reaches the listener still stored in the scheduler.
        RefreshScheduler.getInstance().stop();
        Logger.info("onStopListening");
    }

    /**
     * Static entry point used by the scheduler's listener; it simply runs the instance refresh on
     * the given service.
     */
    public static void triggerRefresh(QsControlService service) {
        service.refreshDisplay();
    }


    /**
     * Any failure in QsTileReader, errors included, is logged and turned into null. The show
     * methods treat null as nothing to update, and the next tick tries again.
     */
    public final Tile findTile() {
        try {
            return QsTileReader.getTile(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the known levels with "|" and puts the case level, preceded by the box_prefix string,
     * between left and right. Example: left 80, right 90 and no case give "80|90"; left 80, case
     * 50 and no right give "80|", the prefix, then "50". Any combination not listed, such as only
     * the case or nothing known, falls back to the not_found string.
     */
    public final String buildLabel(HeadsetStatus batteryState) {
        StringBuilder labelBuilder = new StringBuilder();
        if (batteryState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() == HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(batteryState.getLeftBattery()).append("|").append(batteryState.getRightBattery());
        } else if (batteryState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() != HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(batteryState.getLeftBattery()).append("|").append(getResources().getString(R.string.box_prefix)).append(batteryState.getCaseBattery()).append("|").append(batteryState.getRightBattery());
        } else if (batteryState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() == HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() == HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(batteryState.getLeftBattery());
        } else if (batteryState.getLeftBattery() == HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() == HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(batteryState.getRightBattery());
        } else if (batteryState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() == HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() != HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(batteryState.getLeftBattery()).append("|").append(getResources().getString(R.string.box_prefix)).append(batteryState.getCaseBattery());
        } else if (batteryState.getLeftBattery() == HeadsetStatus.UNSET_VALUE && batteryState.getRightBattery() != HeadsetStatus.UNSET_VALUE && batteryState.getCaseBattery() != HeadsetStatus.UNSET_VALUE) {
            labelBuilder.append(getResources().getString(R.string.box_prefix)).append(batteryState.getCaseBattery()).append("|").append(batteryState.getRightBattery());
        } else {
            labelBuilder.append(getResources().getString(R.string.not_found));
        }
        return labelBuilder.toString();
    }

    public final void refreshDisplay() {
        Logger.debug("refreshDisplay");
        HeadsetStatus batteryState = HeadsetConnectionManager.getInstance().getStatus();
        // A null state and an unavailable state both lead to the inactive tile.
        if (batteryState == null || !batteryState.hasBatteryData()) {
            showInactiveTile();
        } else {
            showActiveTile(batteryState);
        }
    }

    public final void showActiveTile(HeadsetStatus batteryState) {
        Tile tile = findTile();
        if (tile == null) return;
        tile.setLabel(buildLabel(batteryState));
        tile.setState(Tile.STATE_ACTIVE);
        tile.updateTile();
    }

    public final void showInactiveTile() {
        Tile tile = findTile();
        if (tile == null) return;
        // The inactive tile reuses the same not_found text that buildLabel falls back to.
        tile.setLabel(getResources().getString(R.string.not_found));
        tile.setState(Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 34 and above the activity is launched through an immutable PendingIntent with
        // request code 0; older releases hand the plain Intent to IntentLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE);
            PendingIntentLauncher.startAndCollapse(this, pendingIntent);
        } else {
            IntentLauncher.startAndCollapse(this, intent);
        }
    }
}
