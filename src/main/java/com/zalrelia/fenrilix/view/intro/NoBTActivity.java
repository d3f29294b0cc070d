/*
 * Holds the user on this screen while Bluetooth is off and closes it with a slide transition once
 * Bluetooth is on. onCreate registers a receiver for adapter state actions and registers this
 * object with t9.c_2.f(); onDestroy undoes both. A BluetoothEvent reporting STATE_ON ends the
 * screen, and so does the retry button when the adapter is enabled; otherwise retry shows a tip
 * toast.
 */
package com.zalrelia.fenrilix.view.intro;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zalrelia.fenrilix.R;

import app.device.BluetoothHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;

public class NoBTActivity extends BasePriorityActivity {

    public final int btState = 1;
    public BluetoothMonitorReceiver bluetoothReceiver = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bt);
        setupToolbar();
        View openSetting = findViewById(R.id.bt_open_bluetooth_setting);
        openSetting.setOnClickListener(this::onOpenSettingsClick);
        View retry = findViewById(R.id.guide_bt_retry);
        retry.setOnClickListener(this::onRetryClick);

        registerBluetoothReceiver();
        EventBus.getDefault().register(this);
    }

    public final void registerBluetoothReceiver() {
        //注册监听
        bluetoothReceiver = new BluetoothMonitorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_TURNING_ON");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_TURNING_OFF");
        // From SDK O on, the overload with a flags argument is used, passing RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetoothReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBluetoothReceiver in onCreate, and the call to A on t9.c_2.f() pairs
        // with v there.
        unregisterReceiver(bluetoothReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(BluetoothEvent bluetoothEvent) {
        // Only STATE_ON matters; any other state leaves the screen open.
        if (bluetoothEvent != null) {
            int state = bluetoothEvent.getState();
            if (state == BluetoothAdapter.STATE_ON) {
                finishIfBluetoothOn();
            }
        }
    }

    public final void onOpenSettingsClick(View v) {
        BluetoothHelper.requestEnable(this);
    }
    public final void onRetryClick(View v) {
        if (BluetoothHelper.isBluetoothEnabled(this)) {
            finishIfBluetoothOn();
        } else {
            ToastUtils.showShortToast(getResources().getString(R.string.open_bluetooth_tip));
        }
    }

    public final void finishIfBluetoothOn() {
        // The adapter is checked again, so an event that arrives after Bluetooth was turned back
        // off does not close the screen.
        if (BluetoothHelper.isBluetoothEnabled(this)) {
            this.finish();
            // Runs right after finish so that closing uses the push-left animations instead of the
            // default transition.
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }
    }
}
