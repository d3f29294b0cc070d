package com.zalrelia.fenrilix.view.main;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.customview.airpodsview.OneBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.ThreeBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.videoandbatteryview.VideoAndBatteryView;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;
import com.zalrelia.fenrilix.view.intro.NoBTActivity;
import com.zalrelia.fenrilix.view.intro.guide.GuideActivity;
import com.zalrelia.fenrilix.view.setting.setting2.Setting2Activity;

import airpods.BatteryOffsetUtils;
import airpods.BatteryRefreshThread;
import airpods.BatteryViewManager;

import app.device.BluetoothHelper;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

import bridge.StatusBridge;

import permission.util.PermissionChecks;

import app.api.NetworkApi;
import app.device.DayChangeChecker;
import app.fenrilix.core.AppPreferences;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import app.util.JsonUtils;

import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.VersionMsg;
import com.zalrelia.fenrilix.view.appupdate.AppUpdateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: the current headset's picture and battery, or a tip when none is found. The
 * status comes from PodsService; the screen tells the service while it is visible. It opens the
 * settings, the Bluetooth-off screen, the permission guide and, once a day, the update prompt.
 */
public class MainActivity extends AppCompatActivity {
    /** Set when HeadsetConnectionManager pops the screen up for a headset. */
    public static final String EXTRA_POPUP = "popup";

    public BatteryViewManager batteryViewManager = new BatteryViewManager();
    public BatteryRefreshThread refreshThread;
    public ThreeBatteryView threeBatteryView;
    public PodsService.LocalBinder podsService;
    public boolean visible = false;

    /**
     * Status changes arrive on the scan's thread and are shown on the UI thread.
     */
    public StatusBridge statusBridge = new StatusBridge() {
        @Override
        public void onStatusChanged(HeadsetStatus status) {
            runOnUiThread(() -> showStatus(status));
        }
    };

    public ServiceConnection podsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            podsService = (PodsService.LocalBinder) service;
            podsService.getService().setStatusListener(statusBridge);
            podsService.setMuted(visible);
            // The card opens with the status already held; identical adverts would not resend it.
            showStatus(HeadsetConnectionManager.getInstance().getStatus());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            podsService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean popup = getIntent().getBooleanExtra(EXTRA_POPUP, false);
        if (popup) setTheme(R.style.DialogTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (popup) applyPopupStyle();
        threeBatteryView = findViewById(R.id.main_three_battery);
        batteryViewManager.bindViews(this, (MyVideoPlayer) findViewById(R.id.main_video),
                threeBatteryView, (TextView) findViewById(R.id.main_tip),
                (OneBatteryView) findViewById(R.id.main_one_battery),
                (VideoAndBatteryView) findViewById(R.id.main_video_battery_a),
                (VideoAndBatteryView) findViewById(R.id.main_video_battery_b),
                findViewById(R.id.main_root));
        findViewById(R.id.main_setting).setOnClickListener(v -> openSettings());
        Intent service = new Intent(this, PodsService.class);
        startService(service);
        bindService(service, podsConnection, BIND_AUTO_CREATE);
        openStartScreens();
        checkNewVersion();
        scheduleAutoClose(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scheduleAutoClose(intent);
    }

    public final void openSettings() {
        startActivity(new Intent(this, Setting2Activity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    /**
     * Bluetooth off shows its own screen; otherwise a missing permission or setting the headset
     * detection needs opens the guide.
     */
    public final void openStartScreens() {
        // Without the Bluetooth permission the guide asks for it and then for Bluetooth itself.
        if (!BluetoothHelper.isBluetoothEnabled(this) && !PermissionChecks.isBluetoothPermissionMissingFor(this)) {
            startActivity(new Intent(this, NoBTActivity.class));
        } else if (PermissionChecks.needsPermissionGuide(this)) {
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    /**
     * A popped-up card takes the style stored by PopupStyleActivity, computed as its preview
     * does: the dialog window moved by the width and vertical offsets, the corner radius (progress
     * plus 16dp) and the title, which names the headset, centred or on the left; the settings
     * link above it turns white.
     */
    public final void applyPopupStyle() {
        DialogUtils.setDialogStyle(this, true, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width += BatteryOffsetUtils.getScaledOffsetAlt(this, AppSettings.getInstance().getPopupWidthOffset());
        lp.y += BatteryOffsetUtils.getScaledOffset(this, AppSettings.getInstance().getPopupYOffset());
        getWindow().setAttributes(lp);
        int radius = DisplayUtils.dpToPx(this, AppPreferences.getInstance().getPopupCornerRadius() + 16);
        GradientDrawable card = (GradientDrawable) getDrawable(R.drawable.bg_popup_style).mutate();
        card.setCornerRadius(radius);
        findViewById(R.id.main_root).setBackground(card);
        TextView title = findViewById(R.id.main_title);
        ((GradientDrawable) title.getBackground().mutate()).setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        title.setGravity(AppPreferences.getInstance().getPopupTitlePosition() == 1 ? Gravity.LEFT : Gravity.CENTER);
        BluetoothDevice device = HeadsetConnectionManager.getInstance().getDevice();
        if (device != null) title.setText(device.getName());
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.main_setting)).setTextColor(getColor(R.color.white));
    }

    public final Runnable autoClose = this::finish;

    /**
     * A popped-up screen closes itself after the chosen number of seconds (0: never).
     */
    public final void scheduleAutoClose(Intent intent) {
        View root = findViewById(R.id.main_root);
        root.removeCallbacks(autoClose);
        int seconds = AppSettings.getInstance().getAutoTimerInterval();
        if (intent.getBooleanExtra(EXTRA_POPUP, false) && seconds > 0) {
            root.postDelayed(autoClose, seconds * 1000L);
        }
    }

    /**
     * Once a day, unless turned off, asks the server for a newer version and offers it in the
     * update dialog.
     */
    public final void checkNewVersion() {
        if (AppPreferences.getInstance().getDonotQueryVer() || !DayChangeChecker.isNewDay()) return;
        new NetworkApi().queryVerByCode(this, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                if (apiResponse == null || !apiResponse.isS() || isFinishing()) return;
                VersionMsg versionMsg = JsonUtils.fromJson(JsonUtils.toJson(apiResponse.getD()), VersionMsg.class);
                AppPreferences.getInstance().setNewVer(versionMsg.getV());
                startActivity(new Intent(MainActivity.this, AppUpdateActivity.class).putExtra("version_msg", versionMsg));
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        batteryViewManager.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        if (podsService != null) podsService.setMuted(true);
        batteryViewManager.resume();
        refreshThread = new BatteryRefreshThread(threeBatteryView);
        refreshThread.startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        if (podsService != null) podsService.setMuted(false);
        batteryViewManager.pause();
        refreshThread.stopRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        batteryViewManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (podsService != null) podsService.getService().setStatusListener(null);
        unbindService(podsConnection);
        batteryViewManager.onDestroy();
    }

    /**
     * The refresh thread gets the status first, so it never pushes an older one over it.
     */
    public final void showStatus(HeadsetStatus status) {
        if (status != null && refreshThread != null) refreshThread.setData(status);
        batteryViewManager.setEventListener(status);
    }
}
