/*
 * Hosts three settings pages (headset, sound, mode) in a swipeable pager with a bottom bar and a
 * toolbar title that follows the selected page. In onCreate it builds the views and fragments,
 * binds PodsService asynchronously, registers with EventBus, and creates the click throttle,
 * logout retry helper and payment verifier. Child screens are started for a result, and
 * onActivityResult stores the chosen values in AppSettings or AppPreferences and then refreshes
 * the affected fragment. podsService stays null until the binding connects, so every service call
 * checks it first. An error panel lists ErrorHistory messages and is rebuilt whenever a TextValue
 * event arrives.
 */
package com.zalrelia.fenrilix.view.setting.setting2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.zalrelia.fenrilix.R;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.personal.pay.view.payintro.PayIntroActivity;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.grade.view.GradeActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.zalrelia.fenrilix.view.setting.headsettype.HeadsetTypeItem;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import androidx.annotation.Nullable;

import clipboard.ClipboardUtil;
import app.device.DeviceId;
import app.device.RateLimiter;
import app.api.NetworkApi;
import retrofit2.Callback;
import retrofit2.Response;
import app.island.state.IslandStateListener;
import app.payment.PaymentVerifier;
import purchase.PaymentCallback;
import app.headset.state.TextValue;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.ErrorHistory;
import app.fenrilix.core.HeadsetConnectionManager;
import app.device.BluetoothHelper;
import fragment.BaseFragment;
import fragment.HeadsetFragment;
import fragment.ModeFragment;
import fragment.SoundFragment;
import app.setting.option.AirPodsModelOptions;
import app.setting.option.ThemeModeOptions;
import app.util.ToastUtils;
import app.locale.LocaleRestarter;
import feature.FeatureChecker;
import retry.ErrorRetryHelper;
import island.callback.ResultCallback;
import logout.LogoutRetryHelper;
import app.log.Logger;
import permission.util.BatteryOptimizations;
import permission.util.PermissionChecks;
import permission.check.PermissionStatusChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class Setting2Activity extends BaseActivity implements View.OnClickListener, IslandStateListener {

    /**
     * Set in setupToolbar from the toolbar's title view and rewritten by updateTitle when the page
     * changes.
     */
    public TextView titleText;
    public ViewPager viewPager;
    public BottomBarLayout bottomBar;
    /**
     * Page order is the insertion order in initFragments: 0 headset, 1 sound, 2 mode. The adapter
     * and updateTitle both index by this position.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public HeadsetFragment headsetFragment;
    public SoundFragment soundFragment;
    public ModeFragment modeFragment;
    /**
     * Null until onServiceConnected runs after bindService, so callers must null-check it.
     */
    public PodsService.LocalBinder podsService;
    public boolean themeChanged;

    /**
     * Registered on networkMonitor in onCreate. On success it marks the app ready, shows a toast,
     * and reloads all three pages so unlocked options appear.
     */
    public PaymentCallback unlockCallback = new PaymentCallback() {
        @Override
        public void onSuccess() {
            AppSettings.getInstance().setReady(true);
            ToastUtils.showLongToast(getString(R.string.success_unlock));
            Setting2Activity.this.reloadPages();
        }
    };
    public ServiceConnection podsConnection;

    @Override
    public void onCollapse() {
    }

    /**
     * Only acts once the service is bound. It reports Bluetooth on, then turns notifications off
     * for models with custom settings and on for the rest, and finally calls lockDevice.
     */
    @Override
    public void onExpand() {
        if (podsService != null) {
            podsService.notifyBtOn();
            if (AirPodsModelOptions.getInstance().supportsCustomSettings()) {
                podsService.stopNotify();
            } else {
                podsService.startNotify();
            }
            podsService.lockDevice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK: {
                AppSettings mAppSettingops = AppSettings.getInstance();

                switch (requestCode) {
                    case REQUEST_UNLOCK:
                    case REQUEST_PAY_RESULT: {
                        // Pages are reloaded only if the payment or unlock actually left
                        // AppSettings ready.
                        if (mAppSettingops.isReady()) {
                            reloadPages();
                        }
                        break;
                    }
                    case REQUEST_NOISE_MODE: {
                        if (data != null) {
                            // The fallback 3 applies only when the list screen returned no
                            // selectId extra. The later cases use their own fallbacks of 2 or 0.
                            int noiseMode = data.getIntExtra("selectId", 3);
                            mAppSettingops.setDoubleClickEventId(noiseMode);
                            headsetFragment.refreshSettings();
                        }
                        break;
                    }
                    case REQUEST_ANC_MODE: {
                        if (data != null) {
                            int ancMode = data.getIntExtra("selectId", 2);
                            mAppSettingops.setFourClickEventId(ancMode);
                            headsetFragment.refreshSettings();
                        }
                        break;
                    }
                    case REQUEST_SELECT_EQ: {
                        if (data != null) {
                            int selectId = data.getIntExtra("selectId", 2);
                            mAppSettingops.setNotificationTypeId(selectId);
                            // The service is told about the change as well, through lockDevice.
                            headsetFragment.refreshStatus();
                            notifyServiceChanged();
                        }
                        break;
                    }
                    //  耳机设置
                    case REQUEST_HEADSET_TYPE: {
                        if (data != null) {
                            HeadsetTypeItem headsetType = data.getParcelableExtra("h_t");
                            // A missing "h_t" extra leaves all settings untouched.
                            if (headsetType == null) {
                                break;
                            }

                            // setAirpodsTypeId stores the chosen headset type id, the same value
                            // openHeadsetModelSelect passes as the current selection.
                            mAppSettingops.setAirpodsTypeId(headsetType.getId());
                            // Low latency is set to exactly isAlwaysEnabled(). For non-original
                            // models excludeFromRecents is also forced off; for original models it
                            // is left as it was.
                            if (AirPodsModelOptions.getInstance().isAlwaysEnabled()) {
                                mAppSettingops.setLowLatency(true);
                            } else {
                                mAppSettingops.setLowLatency(false);
                            }
                            if (!AirPodsModelOptions.getInstance().isOriginalModel()) {
                                mAppSettingops.setExcludeFromRecents(false);
                            }

                            // Every view that shows model-dependent rows is refreshed, including
                            // the headset adapter's list.
                            modeFragment.refreshSettings();
                            headsetFragment.updateHeadsetModel();
                            headsetFragment.refreshSettings();
                            headsetFragment.refreshStatus();
                            headsetFragment.adapter.refresh();
                        }
                        break;
                    }
                    case REQUEST_GENERIC_EXTRAS: {
                        BluetoothDevice device = HeadsetConnectionManager.getInstance().getDevice();
                        // Nothing is renamed when no headset is currently connected.
                        if (data != null && device != null) {
                            // The new headset name is stored as the headset's Bluetooth alias, which the name row reads.
                            BluetoothHelper.setDeviceAlias(device, data.getStringExtra("set_text"));
                            headsetFragment.refreshSettings();
                        }
                        break;
                    }
                    case REQUEST_BLUETOOTH_PERMISSION: {
                        // The service is resumed only if the user actually granted the missing
                        // Bluetooth permissions.
                        if (!PermissionChecks.isBluetoothPermissionMissingFor(this)) {
                            resumeService();
                        }
                        break;
                    }
                    case REQUEST_SELECT_LIGHT: {
                        if (data != null) {
                            int lightMode = data.getIntExtra("selectId", 0);
                            mAppSettingops.setKeyReplaceTaps(lightMode);
                            headsetFragment.refreshSettings();
                        }
                        break;
                    }
                    case REQUEST_SELECT_SOURCE: {
                        if (data != null) {
                            int mPhonePortrait = data.getIntExtra("selectId", 0);
                            // Picking the current language again does nothing. Only a real change
                            // is stored and shows the restart warning, whose answer returns here
                            // as REQUEST_AUDIO_SETTING.
                            if (mPhonePortrait != mAppSettingops.getLanguage()) {
                                mAppSettingops.setLanguage(mPhonePortrait);
                                LocaleRestarter.showRestartWarning(this, REQUEST_AUDIO_SETTING);
                            }
                        }
                        break;
                    }
                    case REQUEST_AUDIO_SETTING: {
                        LocaleRestarter.handleWarnResult(this, data);
                        break;
                    }
                    // 支付介绍
                    case REQUEST_PAY_INTRO: {
                        // An OK from the intro screen chains straight into the pay screen, and its
                        // result comes back under REQUEST_PAY_RESULT.
                        Intent payIntent = new Intent(this, PayIntroActivity.class);
                        startActivityForResult(payIntent,REQUEST_PAY_RESULT);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
                        break;
                    }
                    case REQUEST_WARN: {
                        // The retry helper runs only if the user confirmed the warning.
                        if (WarnActivity.isPositiveResult(data)) {
                            errorRetryHelper.retry();
                        }
                        break;
                    }
                    case REQUEST_ERROR_RESULT: {
                        if (data != null) {
                            // An error_code of -2 retries and skips the reload. Any other code,
                            // including the default 0 or a null intent, reloads all pages.
                            int errorCode = data.getIntExtra("error_code", 0);
                            if (errorCode == -2) {
                                errorRetryHelper.retry();
                                break;
                            }
                        }
                        reloadPages();
                        break;
                    }
                    // 主题模式更改
                    case REQUEST_THEME_MODE: {
                        if (data != null) {
                            int mode = data.getIntExtra("selectId", 0);
                            AppPreferences.getInstance().setThemeMode(mode);
                            EventBus.getDefault().post("theme_mode_change");
                            themeChanged = true;
                            // Returns at once because the activity restarts in the new theme.
                            // themeChanged is set first, and the event is posted so other
                            // listeners switch too.
                            ThemeModeOptions.restartWithCurrentMode(this, true);
                            return;
                        }
                        break;
                    }
                    case REQUEST_RETRY: {
                        errorRetryHelper.retry();
                        break;
                    }
                    case REQUEST_LOCATION_SETTINGS: {
                        BatteryOptimizations.isIgnoringBatteryOptimization(this);
                        break;
                    }
                    case REQUEST_OVERLAY_PERMISSION: {
                        // The status row is refreshed only when every checked permission is
                        // granted.
                        boolean grant = PermissionStatusChecker.checkAllPermissions(this);
                        if (grant) {
                            headsetFragment.refreshStatus();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // 以下请求不论结果码都会处理
        switch (requestCode) {
            case REQUEST_LOCATION_GUIDE: {
                // The mode page refreshes only while a location guide is still needed.
                boolean needLocationGuide = PermissionChecks.needsLocationGuide(this);
                if (needLocationGuide) {
                    modeFragment.refreshSettings();
                }
                break;
            }
            case REQUEST_DEVICE_REFRESH:
            case REQUEST_REFRESH_LIST: {
                headsetFragment.refreshStatus();
                break;
            }
            case REQUEST_PAY_RESULT: {
                modeFragment.refreshState();
            }
        }
    }

    /**
     * Request codes are matched by value alone in onActivityResult, so every constant must stay
     * distinct from the others.
     */
    public static final int REQUEST_UNLOCK = 1;
    public static final int REQUEST_NOISE_MODE = 2;
    public static final int REQUEST_ANC_MODE = 3;
    public static final int REQUEST_SELECT_EQ = 4;
    public static final int REQUEST_HEADSET_TYPE = 5;

    public static final int REQUEST_BLUETOOTH_PERMISSION = 6;
    public static final int REQUEST_OVERLAY_PERMISSION = 11;
    public static final int REQUEST_LOCATION_SETTINGS = 8;
    public static final int REQUEST_LOCATION_GUIDE = 9;
    public static final int REQUEST_GENERIC_EXTRAS = 10;
    public static final int REQUEST_SELECT_TONE = 12;
    public static final int REQUEST_SELECT_LIGHT = 13;
    public static final int REQUEST_SELECT_SOURCE = 14;
    public static final int REQUEST_AUDIO_SETTING = 15;

    public static final int REQUEST_DEVICE_REFRESH = 16;
    public static final int REQUEST_PAY_INTRO = 17;
    public static final int REQUEST_WARN = 18;
    public static final int REQUEST_PAY_RESULT = 19;
    public static final int REQUEST_ERROR_RESULT = 20;

    public static final int REQUEST_THEME_MODE = 21;
    public static final int REQUEST_RETRY = 22;
    public static final int REQUEST_REFRESH_LIST = 23;
    public static final int REQUEST_SETTINGS_CHANGED = 99;

    /**
     * Wired into LogoutRetryHelper in onCreate.
     */
    public ResultCallback logoutCallback = new ResultCallback() {
        @Override
        public void onSuccess() {
            // The local logout runs before the server call, so the app is logged out even if the
            // network request later fails. The server reply is only logged.
            handleLogout();
            ToastUtils.showShortToast(getString(R.string.logout_success));
            Logger.info("onComplete");
            performLogout(DeviceId.getDeviceId(Setting2Activity.this));
        }
        @Override
        public void onError(Throwable throwable) {
            // The throwable's message is appended directly to the failure text.
            ToastUtils.showLongToast(getString(R.string.logout_fail) + throwable.getMessage());
        }
        @Override
        public void onCancel() {
            ToastUtils.showShortToast(getString(R.string.logout_cancel));
        }
        public final void performLogout(String deviceId) {
            NetworkApi networkApi = new NetworkApi();
            networkApi.logout(deviceId, new Callback<ApiResponse>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResponse> call, Response<ApiResponse> response) {
                    Logger.info("logout - " + response.body());
                }
                @Override
                public void onFailure(retrofit2.Call<ApiResponse> call, Throwable throwable) {
                    Logger.error("onFailure");
                }
            });
        }
    };
    public PaymentVerifier networkMonitor;
    public RateLimiter clickThrottle;
    public ErrorRetryHelper errorRetryHelper;

    /**
     * The grade screen is opened with show_not_again false, which is the value it receives on this
     * path.
     */
    private void openGradeActivity(View view) {
        Intent gradeIntent = new Intent(this, GradeActivity.class);
        gradeIntent.putExtra("show_not_again", false);
        startActivity(gradeIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    public static void refreshAfterUnlock(Setting2Activity activity) {
        activity.reloadPages();
    }

    public static void finishLogout(Setting2Activity activity) {
        activity.handleLogout();
    }

    /**
     * Stores the binder from the service connection so later null-checked calls reach the service,
     * and returns the same binder.
     */
    public static PodsService.LocalBinder setPodsService(Setting2Activity activity, PodsService.LocalBinder s) {
        activity.podsService = s;
        return s;
    }

    public static void closeFromToolbar(Setting2Activity activity) {
        activity.closeWithAnimation();
    }

    public static void updateTitleForPage(Setting2Activity activity, int position) {
        activity.updateTitle(position);
    }

    /**
     * Returns the activity's own list, not a copy, so the pager adapter always sees the current
     * fragments.
     */
    public static List getFragments(Setting2Activity activity) {
        return activity.fragments;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_close_error) {
            if (id == R.id.txt_main_title && !AppSettings.getInstance().isReady()) {
                if (clickThrottle.isThrottled()) {
                    copyToClipboard();
                }
            }
        } else {
            ErrorHistory.getInstance().clearMessages();
            findViewById(R.id.ll_error).setVisibility(View.GONE);
        }
    }

    public final void closeWithAnimation() {
        finish();
        // The transition is set right after finish so it applies to this activity's exit.
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_right_out);
    }

    /**
     * Clears the logged-in flag first. If the app was ready, it also clears ready and reloads
     * every page. Otherwise only the mode page's state is refreshed.
     */
    public final void handleLogout() {
        AppPreferences.getInstance().setLoggedIn(false);
        if (AppSettings.getInstance().isReady()) {
            AppSettings.getInstance().setReady(false);
            reloadPages();
        } else {
            modeFragment.refreshState();
        }
    }

    /**
     * Does nothing until the service is bound.
     */
    public final void notifyServiceChanged() {
        if (podsService != null) {
            podsService.lockDevice();
        }
    }

    /**
     * Positions 0, 1 and 2 match the fragment order, so page 1 (the sound fragment) shows
     * "personalise". Any other position leaves the title as it was.
     */
    public final void updateTitle(int position) {
        if (position == 0) {
            this.titleText.setText(getString(R.string.headset));
        } else if (position == 1) {
            this.titleText.setText(getString(R.string.personalise));
        } else if (position == 2) {
            this.titleText.setText(getString(R.string.mine));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before setupToolbar and initViews look up their
        // views, and initViews must run before anything touches the fragments. The click listeners
        // are attached before clickThrottle is created, but clicks can only be dispatched after
        // onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        setupToolbar();
        initViews();
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.tab_gb)
                .init();
        bindPodsService();

        refreshErrorView();

        findViewById(R.id.btn_close_error).setOnClickListener(this);
        findViewById(R.id.txt_main_title).setOnClickListener(this);

        EventBus.getDefault().register(this);


        clickThrottle = new RateLimiter(6, 3000L);
        errorRetryHelper = new LogoutRetryHelper(this, logoutCallback);
        networkMonitor = new PaymentVerifier(this);
        networkMonitor.setCallback(unlockCallback);

        // A restart after a theme change reopens page 1, where the theme option is chosen. The
        // checks guard against an adapter with fewer than three pages.
        if (getIntent().hasExtra("theme_mode_change")) {
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() >= 3) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService throws if the connection was never bound, so the exception is swallowed to
        // let EventBus still be unregistered.
        try {
            unbindService(podsConnection);
        } catch (Exception ignored) {

        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes with the same slide-out animation as the toolbar's left
        // button.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        closeWithAnimation();
        return true;
    }

    /**
     * Runs on the main thread for each posted TextValue and redraws the error panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextValue event) {
        refreshErrorView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause, including when the activity is about to finish.
        AppPreferences.getInstance().setHasGoToSettings(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When popCloseLock is false, the verifier queries unclosed orders. When it is true and
        // the permission-setting screen has not been shown yet, a payment is submitted. Otherwise
        // nothing happens.
        if (!AppPreferences.getInstance().getPopCloseLock()) {
            networkMonitor.queryUnclosedLoop(this);
        } else if (!AppPreferences.getInstance().getHasShownPermissionSetting()) {
            networkMonitor.submitPayment(this);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onErrorStateChanged() {
        refreshErrorView();
    }

    public final void refreshErrorView() {
        // Joins the messages with newlines and no trailing newline. For example, ["A", "B"] gives
        // "A\nB". An empty list returns early and leaves the panel as it was.
        List<String> errors = ErrorHistory.getInstance().getMessages();
        int errorCount = errors.size();
        if (errorCount == 0) {
            return;
        }
        LinearLayout errorLayout = (LinearLayout) this.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.VISIBLE);
        // 获取消息显示
        TextView msgTextView = (TextView) this.findViewById(R.id.tv_error_msg);
        StringBuilder messageBuilder = new StringBuilder();
        for (int i = 0; i < errorCount; i++) {
            String error = errors.get(i);
            if (i < errorCount - 1) {
                messageBuilder.append(error).append("\n");
            } else {
                messageBuilder.append(error);
            }
        }
        msgTextView.setText(messageBuilder.toString());
    }

    /**
     * Requires initFragments to have run. After the three pages reload, the service is notified as
     * well.
     */
    public final void reloadPages() {
        headsetFragment.reload();
        modeFragment.reload();
        soundFragment.reload();
        notifyServiceChanged();
    }

    public final void showImitationWarn() {
        // Warns only when the selected model is an imitation model. Otherwise nothing is shown.
        if (AirPodsModelOptions.getInstance().isImitationModel()) {
            WarnActivity.start(this, getString(R.string.imitation_warn));
        }
    }

    public final void resumeService() {
        if (podsService != null) {
            podsService.stopDeviceScan();
        }
    }

    /**
     * Calling this twice would add the pages again, because fragments is never cleared.
     */
    public final void initFragments() {
        headsetFragment = HeadsetFragment.newInstance();
        fragments.add(headsetFragment);
        soundFragment = SoundFragment.newInstance();
        fragments.add(soundFragment);
        modeFragment = ModeFragment.newInstance();
        fragments.add(modeFragment);
    }

    public final void initViews() {
        findViews();
        initFragments();
        setupViewPager();
    }

    /**
     * The offscreen limit equals the page count (3), so all pages stay alive and reload calls
     * reach live fragments. The bottom bar is linked only after the adapter is set.
     */
    public final void setupViewPager() {
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(this.fragments.size());
        bottomBar.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Setting2Activity.updateTitleForPage(Setting2Activity.this, position);
            }
        });
    }

    /**
     * Binding is asynchronous. podsService is filled in later by onServiceConnected, and onDestroy
     * uses podsConnection to unbind.
     */
    public final void bindPodsService() {
        this.podsConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                setPodsService(Setting2Activity.this, (PodsService.LocalBinder) iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        bindService(new Intent(this, PodsService.class), this.podsConnection, BIND_AUTO_CREATE);
    }

    public final void setupToolbar() {
        CustomToolbar customToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        customToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFromToolbar(Setting2Activity.this);
            }
        });
        // The right toolbar button, which opens the grade screen, is shown only when the feature
        // check passes.
        if (new FeatureChecker().isEnabled()) {
            customToolbar.setRightVisibility(View.VISIBLE);
            customToolbar.setRightImage(R.drawable.bg_thumb);
            customToolbar.setRightClickListener(view -> {
                Setting2Activity.this.openGradeActivity(view);
            });
        } else {
            customToolbar.setRightVisibility(View.GONE);
        }

        titleText = (TextView) customToolbar.findViewById(R.id.txt_main_title);
        // The starting title matches page 0, since no page-change event fires for the first page.
        titleText.setText(getString(R.string.headset));
    }

    public final void findViews() {
        this.viewPager = (ViewPager) findViewById(R.id.vp_content);
        this.bottomBar = (BottomBarLayout) findViewById(R.id.bbl);
    }

    /**
     * Copies the device id, adds a "copied" line to the error panel (addUnique keeps repeated taps
     * from duplicating it), and plays a sound. The player releases itself when playback completes.
     */
    public final void copyToClipboard() {
        String deviceId = DeviceId.getDeviceId(this);
        ClipboardUtil.copy(this, deviceId);

        String message = getResources().getString(R.string.has_copy) + deviceId;
        ErrorHistory.getInstance().addUnique(message);
        refreshErrorView();

        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.bo);
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.start();
    }

    public final void openHeadsetModelSelect() {
        // Opens the model picker only the first time. The current type id is passed as the
        // selection, and the choice returns as REQUEST_HEADSET_TYPE. The flag is set right after
        // launch, not when a result arrives.
        if (!AppPreferences.getInstance().getShownSetHeadsetType()) {
        // 获取应用设置单例
        AppSettings mAppSettingops = AppSettings.getInstance();
        // 获取标题
        String title = getResources().getString(R.string.headset_model);
        // 耳机型号选项
        AirPodsModelOptions airPodsModelOptions = AirPodsModelOptions.getInstance();


        // 启动选择列表
        SelectListActivity.launch(this,
                airPodsModelOptions.buildItems(this),
                title,
                mAppSettingops.getAirpodsTypeId(),
                REQUEST_HEADSET_TYPE);
            AppPreferences.getInstance().setShownSetHeadsetType(true);
        }
    }

    /**
     * Reads the activity's fragment list on every call, so the page count and order follow
     * initFragments.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) Setting2Activity.getFragments(Setting2Activity.this).get(position);
        }

        @Override
        public int getCount() {
            return Setting2Activity.getFragments(Setting2Activity.this).size();
        }
    }

}
