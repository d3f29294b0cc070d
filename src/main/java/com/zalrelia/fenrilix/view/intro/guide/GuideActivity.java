/*
 * Runs a step-by-step setup guide: GuideDelegate builds a list of GuideBean steps, and each is
 * shown as a GuideFragment in a pager the user cannot swipe. Button clicks go to the current
 * step's IOnClickEvent, which moves on through pageListener. Pages also advance on their own when
 * Bluetooth turns on during step 2, when background permission is granted on step 4, and when a
 * launched warning or permission screen returns a confirmation. guides, fragments and viewPager
 * are set up in initPager and must stay aligned, because currentGuide indexes guides by the
 * pager's position.
 */
package com.zalrelia.fenrilix.view.intro.guide;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import permission.util.BatteryOptimizations;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.customview.viewpager.NoScrollViewPager;
import com.zalrelia.fenrilix.view.intro.BluetoothEvent;
import com.zalrelia.fenrilix.view.intro.BluetoothMonitorReceiver;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;

import androidx.annotation.Nullable;

import app.guide.GuideBuilder;
import app.guide.GuideFragment;
import app.guide.GuideNavigator;
import app.guide.GuideActionListener;

import app.device.BluetoothHelper;
import helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.util.PermissionChecks;

import app.fenrilix.core.AppPreferences;

import utils.ActivityUtils;
import device.DeviceUtils;
import app.util.CrashReporter;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * State values carried by a GuideBean; the activity tests only STEP_2, for Bluetooth, and
     * STEP_4, for background permission.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;

    /**
     * Set once in initPager; entry i here matches fragments entry i and pager page i.
     */
    public List<GuideBean> guides;
    //所有引导页
    public List<Fragment> fragments = new ArrayList<>();
    public NoScrollViewPager viewPager;
    public Button actionButton;
    public Button leftButton;
    public Button rightButton;
    public TextView pageIndicator;
    public BluetoothMonitorReceiver bluetoothReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    private void initViews() {
        ActivityUtils.initWindow(this);

        //引导内容
        initPager();

        pageIndicator = findViewById(R.id.tv_guide_bar_title);

        bindButtons();

        // Must follow initPager and bindButtons, because it reads guides and sets text on the
        // buttons and the page indicator; with an empty guide list it finishes at once.
        updateGuideView(0);

        setupEvents();
    }

    private void bindButtons() {
        actionButton = findViewById(R.id.guide_tv_action);
        actionButton.setOnClickListener(this);
        leftButton = findViewById(R.id.guide_iv_left);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.guide_iv_right);
        rightButton.setOnClickListener(this);
        ViewGroup container =  findViewById(R.id.rl_guide);
        ViewHelper.adaptLayout(container);
    }

    //主要监听
    public GuideNavigator pageListener = new GuideNavigator() {
        //点击前一个监听
        @Override
        public void onCancel() {
            // Going back needs the pager to be past index 1, so this does nothing from page 0 or
            // page 1, and the first page is never returned to from here.
            if (viewPager.getCurrentItem() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        }
        //点击下一个监听
        @Override
        public void onNext() {
            // Moves forward with animation; on the last page, for example index 4 of 5 guides, it
            // finishes instead.
            if (viewPager.getCurrentItem() < guides.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);
            } else {
                finishWithTransition();
            }
        }

        @Override
        public void onFinish() {
            finishWithTransition();
        }
    };


    private void initPager() {
        viewPager = findViewById(R.id.view_pager_guide);
        GuideBuilder guideDelegate = new GuideBuilder(this, pageListener);
        // The p_r extra, which defaults to false, is passed to the delegate before any guide list
        // is requested.
        boolean isPriorReverseStep = getIntent().getBooleanExtra("p_r", false);
        guideDelegate.setPermissionOverride(isPriorReverseStep);
        // Priority mode from settings selects a separate guide list; otherwise the
        // show_priority_not_warn extra shapes the normal list.
        if (isPriorityMode()) {
            guides = guideDelegate.getGuideList();
        } else {
            guides = guideDelegate.collectSteps(isShowPriorityNotWarn());
        }

        for (GuideBean guide: guides) {
            GuideFragment guidePage = GuideFragment.newInstance(guide);
            fragments.add(guidePage);
        }
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float v, int i1) {}

            @Override
            public void onPageSelected(int index) {
                // Each page change refreshes the buttons and the label, then skips a step-2 page
                // at once if Bluetooth is already on.
                selectPage(index);
            }

            @Override
            public void onPageScrollStateChanged(int index) {}
        });
    }

    public final void setupEvents() {
        registerBluetoothReceiver();
        // Registers this activity with t9.c_2.f(), and onDestroy calls A on it; onMessageEvent
        // receives BluetoothEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    public final void advanceIfPermitted() {
        // Advances only when background permission is already granted; otherwise the user stays on
        // the page.
        if (BatteryOptimizations.isIgnoringBatteryOptimization(this)) {
            pageListener.onNext();
        }
    }

    private void advanceIfBluetoothOn() {
        // Both conditions are needed: Bluetooth must be on and the visible step must be STEP_2, so
        // a Bluetooth event on any other page is ignored.
        if (BluetoothHelper.isBluetoothEnabled(this) && currentGuide().getState() == STEP_2) {
            pageListener.onNext();
        }
    }

    public class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
                // Returns the prebuilt fragment for the position, so each page keeps the instance
                // built from its GuideBean.
                return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground rechecks whether a step-4 page can move on.
        checkAutoAdvance();
    }

    public final void checkAutoAdvance() {
        if (currentGuide().getState() == STEP_4) {
            // On devices that need a delay, the check runs once more after 1000 ms through
            // checkStateTask; otherwise it runs now.
            if (DeviceUtils.needsDelay(this)) {
                actionButton.postDelayed(checkStateTask,1000);
            } else {
                advanceIfPermitted();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothReceiver);
        EventBus.getDefault().unregister(this);
        // Clears the guide-showing flag in settings when the screen goes away.
        AppPreferences.getInstance().setFirstGuide(Boolean.FALSE);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(BluetoothEvent bluetoothEvent) {
        if (bluetoothEvent != null) {
            int state = bluetoothEvent.getState();
            if (state == BluetoothAdapter.STATE_ON) {
                advanceIfBluetoothOn();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode - " + requestCode);
        // Request code 5 is handled before the result code is checked, so it advances whenever
        // Bluetooth permission is granted, even if the result was not RESULT_OK.
        if (requestCode == 5) {
            if (!PermissionChecks.isBluetoothPermissionMissingFor(this)) {
                pageListener.onNext();
            }
            return;
        }
        // For other codes only RESULT_OK continues, and each case still needs a WarnActivity
        // confirmation: codes 1, 3 and 4 clear their warning flag and advance, and code 2 ends the
        // guide.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (WarnActivity.isPositiveResult(data)) {
                    AppPreferences.getInstance().setNotifyIncoming(Boolean.FALSE);
                    pageListener.onNext();
                }
                break;
            case 3:
                if (WarnActivity.isPositiveResult(data)) {
                    AppPreferences.getInstance().setNotifyLocked(Boolean.FALSE);
                    pageListener.onNext();
                }
                break;
            case 2:
                if (WarnActivity.isPositiveResult(data)) {
                    finishWithTransition();
                }
                break;
            case 4:
                if (WarnActivity.isPositiveResult(data)) {
                    AppPreferences.getInstance().setNotifyGame(Boolean.FALSE);
                    pageListener.onNext();
                }
                break;
            default:
        }
    }

    public final Runnable checkStateTask = () -> {
        // The state is tested again because the page may have changed during the one-second delay.
        if (currentGuide().getState() == STEP_4) {
            advanceIfPermitted();
        }
    };

    public final GuideBean currentGuide() {
        // Indexes guides by the pager position; a null entry is reported through ErrorReporter and
        // then thrown as a RuntimeException.
        GuideBean guide = guides.get(viewPager.getCurrentItem());
        if (guide == null) {
            CrashReporter.logError(GuideActivity.this, "GuideBean  == null");
            throw new RuntimeException("GuideBean  == null");
        }
        return guide;
    }

    public final GuideActionListener currentClickEvent() {
        GuideActionListener onClickEvent = currentGuide().getOnClickEvent();
        // Every guide step must carry an IOnClickEvent, because every button click goes through
        // this method and it throws when the handler is missing.
        if (onClickEvent == null) {
            CrashReporter.logError(GuideActivity.this, "IOnClickEvent  == null");
            throw new RuntimeException("IOnClickEvent  == null");
        }
        return onClickEvent;
    }

    public final String pageLabel(int position) {
        if (isPriorityMode()) {
            // In priority mode the first page, the last page and any three-page list get no label,
            // and the middle pages are counted without the first and last: with 6 guides, position
            // 2 shows 2/4.
            if (position == 0 || position == guides.size() - 1 || guides.size() == STEP_3)
                return "";
            else
                return position + "/" + (guides.size() - 2);
        } else {
            // Otherwise a single page gets no label and pages count from 1: with 4 guides,
            // position 0 shows 1/4.
            if (guides.size() ==1) {
                return "";
            }
            return (position+1) + "/" + (guides.size());
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons delegate to the current step's handler, so each step decides what the
        // action, left and right buttons do.
        GuideActionListener onClickEvent = currentClickEvent();
        int id = v.getId();
        if (id == R.id.guide_tv_action) {
            onClickEvent.onAllow();
        } else if (id == R.id.guide_iv_right) {
            onClickEvent.onSkip();
        } else if (id == R.id.guide_iv_left) {
            onClickEvent.onOpenSettings();
        }
    }

    public final void updateGuideView(int index) {
        // An index past the end finishes the guide instead of reading from guides.
        if (index >= guides.size()) {
            finishWithTransition();
        } else {
            GuideBean guide = guides.get(index);
            actionButton.setText(guide.getButtonText());
            // Hidden buttons use INVISIBLE rather than GONE, so the layout keeps their space.
            if (guide.isShowLeftButton())
                leftButton.setVisibility(View.VISIBLE);
            else
                leftButton.setVisibility(View.INVISIBLE);
            if (guide.isShowRightButton())
                rightButton.setVisibility(View.VISIBLE);
            else
                rightButton.setVisibility(View.INVISIBLE);
            pageIndicator.setText(pageLabel(index));
        }
    }

    private void registerBluetoothReceiver() {
        //注册监听
        bluetoothReceiver = new BluetoothMonitorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_TURNING_ON");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_TURNING_OFF");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetoothReceiver, filter);
        }
    }

    public final boolean isPriorityMode() {
        boolean isPriorityMode = AppPreferences.getInstance().getOpenPriorityActivity();
        if (isPriorityMode) {
            return true;
        }
        return false;
    }


    public final boolean isShowPriorityNotWarn() {
        Intent intent = getIntent();
        // A missing intent counts as not asking for the priority warning.
        if (intent == null) {
            return false;
        }
        boolean showPriorityNotWarn = intent.getBooleanExtra("show_priority_not_warn",false);
        return showPriorityNotWarn;
    }

    public final void selectPage(int pos) {
        updateGuideView(pos);
        advanceIfBluetoothOn();
    }
}
