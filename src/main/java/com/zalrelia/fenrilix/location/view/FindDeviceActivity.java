/*
 * Screen for locating paired earbuds, with two modes tracked by scanningMode: a device list, and a
 * detail view for one device. onCreate creates the PageController presenter and then wires views,
 * a BLE scanner, a location loader and a ControlPanel. The activity receives callbacks from each
 * of these: the scanner reports readiness or an error, and the loader reports a chosen device's
 * location, which switches to the detail view. ConnectionManager reports disconnects, which return
 * to the list, while the control panel reports playing state, which swaps the button set. Back
 * navigation and disconnects share resetToListView, and lifecycle events are forwarded to the
 * presenter and the location controller.
 */
package com.zalrelia.fenrilix.location.view;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.zalrelia.fenrilix.view.customview.button.checkablebutton.CheckableButton;
import com.zalrelia.fenrilix.view.customview.button.iconbutton.IconButton;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;
import com.mivorio.locationbase.bean.LocationDisplayBean;

import lifecycle.PageLifecycle;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.AppPreferences;

import app.location.LocationPermissionHelper;
import app.location.AlertSoundController;
import app.location.DeviceListProvider;
import app.location.LocationMapController;

import util.ActivityUtils;
import app.util.ToastUtils;

import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;
import page.PageController;
import app.weblinks.LinkFacade;
import app.permission.PermissionChecker;
import app.location.list.LocationAdapter;
import app.location.list.LocationItemListener;
import app.alert.AlertStateListener;

public class FindDeviceActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout mainLayout, footerLayout;
    public ImageView imageButton;
    public TextView nameText, statusText;
    public View listLayout, detailLayout, hintLayout;

    public IconButton stopButton, pauseButton, settingsButton;
    public CheckableButton toggleButton1, toggleButton2;
    public RecyclerView deviceList;
    public LocationAdapter deviceAdapter;
    public DeviceListProvider locationLoader;
    public AlertSoundController controlPanel;
    public CustomToolbar toolbar;
    public PageLifecycle presenter;
    public PermissionChecker deviceProvider;
    public LocationMapController locationViewController;
    public RelativeLayout stateLayout;
    public LocationPermissionHelper bleScanner;

    /**
     * Set only once the scanner reports ready, so onResume does not resume the location controller
     * before scanning can serve it.
     */
    public boolean locationReady = false;
    /**
     * True while the device list is shown and false once a location detail is displayed.
     * handleBack uses it to choose between leaving the screen and returning to the list.
     */
    public boolean scanningMode = true;

    public LocationPermissionHelper.PermissionCallback scanCallback = new LocationPermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            locationViewController.startLocation();
            locationReady = true;
        }

        @Override
        public void onDenied(String message) {
            ToastUtils.showShortToast(message);
            // A scan error closes the whole screen after the message is shown, because the page
            // cannot work without scanning.
            finishWithTransition();
        }
    };

    public HeadsetConnectionManager.ConnectCallback connectCallback = new HeadsetConnectionManager.ConnectCallback() {
        @Override
        public void onDisconnected() {
            // A disconnect returns to the list first, and then reloads it so the rows match the
            // new connection state.
            resetToListView();
            updateDeviceList();
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            updateDeviceList();
            Logger.d("onDeviceConnected");
        }

        @Override
        public void onDeviceInfo(HeadsetStatus info) {

        }
    };

    public LocationItemListener locationCallback = new LocationItemListener() {

        @Override
        public void onItemClick(LocationDisplayBean locationBean) {
            // Switches to detail mode: the list is hidden, the detail and hint areas are shown,
            // and the playback toggles and pause button are hidden until buttonCallback shows
            // them.
            locationViewController.showDevice(locationBean.getDeviceDetailBean());
            listLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
            toggleButton1.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            toggleButton2.setVisibility(View.GONE);

            // Statuses 0 and 2 show the settings button and status 1 shows the stop button. Any
            // other value leaves both buttons as they were.
            switch (locationBean.getStatus()) {
                case 0:
                    stopButton.setVisibility(View.GONE);
                    settingsButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    stopButton.setVisibility(View.VISIBLE);
                    settingsButton.setVisibility(View.GONE);
                    break;
                case 2:
                    stopButton.setVisibility(View.GONE);
                    settingsButton.setVisibility(View.VISIBLE);
                    break;
            }
            showLocationText(locationBean);
            scanningMode = false;
        }
    };

    public AlertStateListener buttonCallback = new AlertStateListener() {
        @Override
        public void onAlertStateChanged(boolean playing) {
            // While playing, the two toggles and pause are shown and stop is hidden; when not
            // playing, only stop is shown of these four.
            int visibility = playing ? View.VISIBLE : View.GONE;
            toggleButton1.setVisibility(visibility);
            pauseButton.setVisibility(visibility);
            toggleButton2.setVisibility(visibility);
            stopButton.setVisibility(!playing ? View.VISIBLE : View.GONE);

            if (playing) {
                // Each new play starts both toggles from their reset state.
                toggleButton1.reset();
                toggleButton2.reset();
            }
        }
    };

    /**
     * The order matters. initButtons must run first because initLocationController passes
     * stateLayout and mainLayout, and initControlPanel needs the two toggle buttons, all of which
     * initButtons finds.
     */
    private void initComponents() {
        initButtons();
        initToolbar();
        initLocationController();
        initDeviceList();
        registerConnectCallback();
        initControlPanel();
        initPlaceholder();
        initSettingCheckBox();
    }

    private void initToolbar() {
        ActivityUtils.setStatusBar(this);
        toolbar = findViewById(R.id.id_custom_toolbar);
        toolbar.setMainTitle(getResources().getString(R.string.find_pod));
        toolbar.setLeftClickListener(this::onToolbarBack);
        toolbar.setRightImage(R.mipmap.help);
        toolbar.setRightClickListener(this::onHelpClicked);
    }

    public final void showLocationText(LocationDisplayBean locationBean) {
        nameText.setText(locationBean.getName());
        statusText.setText(locationBean.getStatusText());
    }

    public final void resetToListView() {
        // Shared by back navigation and disconnects to restore the list mode that initDeviceList
        // sets up. It also puts the presenter in mode 0 and pauses the control panel, so nothing
        // keeps playing after leaving the detail view.
        scanningMode = true;
        listLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        locationViewController.reset();
        stateLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        presenter.setMode(0);
        controlPanel.stop();
    }

    public final void registerConnectCallback() {
        // The callback is registered on a shared singleton, so onDestroy must remove it to stop
        // calls into a finished activity.
        HeadsetConnectionManager.getInstance().addConnectCallback(connectCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bleScanner != null) {
            // The scanner is created only in initLocationController, so the null check covers
            // results that arrive before it exists.
            bleScanner.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stop:
                controlPanel.play();
                break;
            case R.id.btn_pause:
                Logger.d("btn_pause");
                controlPanel.stop();
                break;
            case R.id.btn_settings:
                // Opens the system Bluetooth settings screen.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                break;
            case R.id.ll_footer:
                presenter.onFooterClicked();
                break;
            case R.id.iv_image:
                presenter.onImageClicked();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The presenter must exist and be attached before initComponents, because the location
        // controller and resetToListView both use it.
        presenter = new PageController();
        presenter.attach(this, findViewById(R.id.cl_main));
        presenter.init(this, savedInstanceState);

        initComponents();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        HeadsetConnectionManager.getInstance().removeConnectCallback(connectCallback);
        // The control panel is paused before teardown so it does not keep running after the screen
        // is destroyed.
        controlPanel.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // super is skipped for the back key, so handleBack alone decides between closing the
            // screen and returning to the list.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (locationViewController != null) {
            locationViewController.stopLocation();
        }
        presenter.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResume();
        // Resumes the location controller only after the scanner has reported ready. Before that,
        // onScanReady does the first resume itself.
        if (locationReady && locationViewController != null) {
            locationViewController.startLocation();
        }
        // This relies on locationLoader, which initDeviceList creates during onCreate, before the
        // first onResume.
        updateDeviceList(); // 刷新设备列表
        super.onResume();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    public final void initControlPanel() {
        // The panel drives both toggle buttons and reports playing state back through
        // buttonCallback.
        controlPanel = new AlertSoundController(this, toggleButton1, toggleButton2, buttonCallback);
    }

    public final void initLocationController() {
        deviceProvider = new PermissionChecker(this);
        locationViewController = new LocationMapController(presenter, stateLayout, deviceProvider, mainLayout);
        // Scanning starts as soon as the screen is built. Its result arrives through scanCallback,
        // as either onScanReady or onScanError.
        bleScanner = new LocationPermissionHelper(this, deviceProvider, scanCallback);
        bleScanner.checkPermissions();
    }

    public final void initSettingCheckBox() {
        CheckBox stateCbox = findViewById(R.id.cb_state);
        // The box is checked from the stored setting before the listener is attached, so this
        // initial state is not written back. After that, every change is saved immediately.
        stateCbox.setChecked(AppPreferences.getInstance().getRememberLogin());
        stateCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setRememberLogin(isChecked);
            }
        });
    }

    public final void initPlaceholder() {
    }

    public final void initDeviceList() {
        deviceList = findViewById(R.id.rv_device);
        deviceList.setLayoutManager(new LinearLayoutManager(this));

        // The loader reports a chosen device's location through locationCallback, which switches
        // the screen to detail mode.
        locationLoader = new DeviceListProvider(this, locationCallback);

        deviceAdapter = new LocationAdapter(new ArrayList<>());
        deviceList.setAdapter(deviceAdapter);

        // listLayout is the same view as deviceList, so hiding it hides the list itself.
        listLayout = findViewById(R.id.rv_device);
        detailLayout = findViewById(R.id.rl_content);
        hintLayout = findViewById(R.id.ll_hint);

        listLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
    }

    public final void initButtons() {
        stopButton = findViewById(R.id.btn_stop);
        toggleButton1 = findViewById(R.id.btn_toggle1);
        pauseButton = findViewById(R.id.btn_pause);
        toggleButton2 = findViewById(R.id.btn_toggle2);
        settingsButton = findViewById(R.id.btn_settings);
        footerLayout = findViewById(R.id.ll_footer);
        imageButton = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        stateLayout = findViewById(R.id.rl_empty);
        mainLayout = findViewById(R.id.cl_main);
        // All five views share onClick, which dispatches on the view id.
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        imageButton.setOnClickListener(this);
    }

    public final void updateDeviceList() {

        List<LocationDisplayBean> locationBeans = locationLoader.getDeviceList();
        // A null or empty result leaves the adapter's current rows unchanged instead of clearing
        // them.
        if (locationBeans != null && locationBeans.size() > 0) {
            deviceAdapter.setItems(locationBeans);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    public final void onToolbarBack(View view) {
        handleBack();
    }

    public final void onHelpClicked(View view) {
        String title = getResources().getString(R.string.find_pod);
        // Opens the in-app web view with the screen title and a help address taken from
        // HelpUrlProvider.
        WebViewActivity.startWithData(this, new WebViewData(title, LinkFacade.getInstance().getFindHeadsetUrl(this)));
    }

    public final void handleBack() {
        // From the list, back closes the screen with the transition. From the detail view, back
        // returns to the list instead.
        if (scanningMode) {
            finishWithTransition();
        } else {
            resetToListView();
        }
    }
}
