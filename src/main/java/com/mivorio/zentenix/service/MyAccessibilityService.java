/*
 * Accessibility service that handles no events and serves to show the island once the system binds
 * it. On connect it runs updateIsland, which initialises the shared notify helper and shows the
 * island if the config enables it. It then stores itself in the static instance field so other
 * code can reach it.
 */
package com.mivorio.zentenix.service;

import island.config.IslandConfig;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.log.Logger;

import island.window.ZenteNixManager;

public class MyAccessibilityService extends AccessibilityService {

    public static MyAccessibilityService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    public Context asContext() {
        return this;
    }

    // Shows the island when the config allows it or when forced.
    public final void updateIsland(boolean forget) {
        // init runs on every call, before the enabled check, so the helper is prepared even when
        // nothing is shown.
        IslandConfig notifyConfig = IslandConfig.getInstance();
        ZenteNixManager notifyHelper = ZenteNixManager.getInstance();
        notifyHelper.init(this);
        if (notifyConfig.isFeatureEnabled() || forget) {
            notifyHelper.resolveContext(this);
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Logger.log("onServiceConnected");
        updateIsland(false);
        // instance is set only after updateIsland returns, so code that runs during that first
        // showing still sees the earlier value, which is null if no service connected before.
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {

    }
}
