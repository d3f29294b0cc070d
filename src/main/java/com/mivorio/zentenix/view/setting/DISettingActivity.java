/*
 * Settings screen hosting two fragments in one container, a navigation page and a settings page,
 * switched by showing and hiding rather than replacing. Creation binds the click handler, requests
 * permissions, takes the ZenteNixManager singleton and adds both fragments. The fragments call back
 * through SettingListener: onNext previews the settings fragment's current page on the island
 * and switches pages, and onClose switches back and shows or hides the island according to
 * IslandConfig. The action button previews the current page, and closing the activity applies
 * the enabled state once more.
 */
package com.mivorio.zentenix.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.AppResources;

import butterknife.ButterKnife;
import butterknife.OnClick;

import listener.SettingListener;
import com.mivorio.zentenix.view.setting.fragment.DISettingFragment;
import com.mivorio.zentenix.view.setting.fragment.DISettingNavFragment;

import island.config.IslandConfig;

import androidx.annotation.Nullable;

import handler.ResultHandler;

import app.log.Logger;

import util.ActivityUtils;

import island.window.ZenteNixManager;

/**
 * description：设置界面
 */
public class DISettingActivity extends AppCompatActivity implements SettingListener {
    public ZenteNixManager controller;
    public DISettingNavFragment navFragment;
    public DISettingFragment settingFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.MenuIds.settingActivity);
        initialize();
    }

    /**
     * Order matters: controller must be set before refreshState or onClick can use it, and
     * ButterKnife.bind needs the content view set in onCreate to find the action button.
     */
    public final void initialize() {
        ButterKnife.bind(this);
        requestPermission();
        initController();
        initFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so island visibility follows NotifyConfig whenever this
        // screen closes.
        refreshState();
    }

    public final void refreshState() {
        if (IslandConfig.getInstance().isFeatureEnabled()) {
            controller.resolveContext(this);
        } else {
            controller.dismiss();
        }
    }

    public final void requestPermission() {
        ActivityUtils.requestPermission(this);
    }

    /**
     * 初始化灵动岛控制器
     */
    public final void initController() {
        ZenteNixManager helper = ZenteNixManager.getInstance();
        this.controller = helper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult");
        // Only successful results are handled; for those, request code 1 goes to ResultHandler and
        // any other code is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                ResultHandler.onResultOk(this);
                break;
        }
    }

    /**
     * 初始化fragment
     */
    public final void initFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DISettingFragment) {
                settingFragment = (DISettingFragment) fragment;
            } else if (fragment instanceof DISettingNavFragment) {
                navFragment = (DISettingNavFragment) fragment;
            }
        }
        if (navFragment != null && settingFragment != null) {
            return;
        }
        navFragment = new DISettingNavFragment();
        settingFragment = new DISettingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added once and stay alive, so settingFragment.getCurrentPage can be read
        // even while that page is hidden.
        fragmentTransaction.add(AppResources.IdIds.fragmentContainer, navFragment)
                .add(AppResources.IdIds.fragmentContainer, settingFragment)
                .show(navFragment)
                .hide(settingFragment)
                .commit();
    }

    /**
     * 显示导航页面
     */
    public final void showNavFragment() {
        // The nav page enters and the settings page exits, the mirror of showSettingFragment.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AppResources.AttrIds.navEnter, AppResources.AttrIds.settingExit)
                .show(navFragment)
                .hide(settingFragment)
                .commit();
    }

    /**
     * 显示设置界面
     */
    public final void showSettingFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AppResources.AttrIds.settingEnter, AppResources.AttrIds.navExit)
                .show(settingFragment)
                .hide(navFragment)
                .commit();
    }

    @Override
    public void onNext() {
        // Nothing happens until the nav fragment reports ready, so params are never pushed from an
        // unprepared page.
        if (!navFragment.isReady()) return;
        controller.showPreset(settingFragment.getCurrentPage());
        showSettingFragment();
    }

    @Override
    public void onClose() {
        showNavFragment();
        // The island is shown or hidden on every return to the nav page, not only when the
        // activity closes.
        refreshState();
    }

    /**
     * The generated DISettingActivity_ViewBinding class wires this method to the action button.
     */
    @OnClick({AppResources.IdIds.actionButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case AppResources.IdIds.actionButton:
                if (!navFragment.isReady()) return;
                // Previews the settings fragment's current page even while that page is hidden;
                // the second argument is passed as null.
                controller.showContent(settingFragment.getCurrentPage(), null);
                break;
        }
    }
}
