/*
 * Builds the headset section from up to four rows. The model row and the find-device row are
 * always present. The name row appears while a headset is connected, and the low-latency switch
 * appears where offloaded scan batching is supported. The name text is the Bluetooth alias of the
 * device held by HeadsetConnectionManager, read when the row is built and again when the text page
 * opens. The fragment and listener are assigned before initList because rows are built
 * immediately, and the low-latency row calls the listener on click.
 */
package settings.items;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.BluetoothHelper;
import app.fenrilix.core.HeadsetConnectionManager;
import app.island.state.IslandStateListener;
import app.fenrilix.core.AppSettings;
import app.pro.features.ProFuncFactory;
import app.setting.option.AirPodsModelOptions;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.SetTextBean;
import com.zalrelia.fenrilix.location.view.FindDeviceActivity;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;
import com.zalrelia.fenrilix.view.setting.SetTextActivity;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.headsettype.TypeSettingActivity;

import java.util.ArrayList;
import java.util.List;

import settingitem.SettingItem;

public class HeadsetSettingList extends BaseSettingList {
    public IslandStateListener listener;
    public Fragment fragment;

    public HeadsetSettingList(Activity activity, RecyclerView recyclerView, Fragment fragment, IslandStateListener listener) {
        super(activity, recyclerView);
        this.fragment = fragment;
        this.listener = listener;
        initList();
    }

    /**
     * Opens the feature introduction for the fixed index 6, reached from the find-device row's pro
     * click.
     */
    private void openHeadsetFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 6);
        openFuncIntroduce(func);
    }

    /**
     * Has the View-taking signature that buildModelItem passes to setOnHelpClickListener as a
     * method reference.
     */
    private void onHelpClick(View v) {
        openHelpPage();
    }

    public void openHelpPage() {
        WebViewActivity.startWithSuffix(activity, "#cat-2");
    }

    @Override
    public List<SettingItem> buildItems() {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();
        list.add(buildModelItem(resources, settings));
        // The name row needs the connected headset, whose Bluetooth alias is its name.
        if (HeadsetConnectionManager.getInstance().getDevice() != null) {
            list.add(buildHeadsetNameItem(resources, settings));
        }
        // Support is checked on every rebuild, so refreshList can add or drop this row.
        if (BluetoothHelper.supportsOffloadedScanBatching(activity)) {
            list.add(buildLowLatencyItem(resources, settings));
        }
        list.add(buildFindDeviceItem(resources));
        return list;
    }

    /**
     * The subtitle is the alias captured at build time and stays that way until refreshList
     * rebuilds the list.
     */
    public final SettingItem buildHeadsetNameItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.headset_name);
        String content = BluetoothHelper.getDeviceAlias(HeadsetConnectionManager.getInstance().getDevice());
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                launchSetText(HeadsetSettingList.this);
            }
        };
        return item;
    }

    public static void launchSetText(HeadsetSettingList list) {
        list.openSetTextPage();
    }

    /**
     * Unlike the general list's version, the initial text is the current device alias. It is read
     * again at click time, so it reflects the device connected now rather than when the row was
     * built.
     */
    public final void openSetTextPage() {
        Intent i = new Intent(activity, SetTextActivity.class);
        String neutralText = activity.getResources().getString(R.string.set_headset_name);
        String hint = activity.getResources().getString(R.string.input_headset_name);
        SetTextBean setTextBean = new SetTextBean(neutralText, BluetoothHelper.getDeviceAlias(HeadsetConnectionManager.getInstance().getDevice()),hint);
        i.putExtra("set_text_init", setTextBean);
        openIntentForResult(i, 10);
    }

    public final SettingItem buildFindDeviceItem(Resources resources) {
        String action = resources.getString(R.string.find_headset);
        // Null subtitle with the pro flag. The normal click opens FindDeviceActivity and expects
        // no result.
        final SettingItem item = new SettingItem(action, null, 2, true) {
            @Override
            public void onClick(SettingItem item) {
                openActivity(FindDeviceActivity.class);
            }
        };
        item.setOnProClickListener(() -> {
            openHeadsetFunc();
        });
        return item;
    }

    public final SettingItem buildModelItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.headset_model);
        int code = settings.getAirpodsTypeId();
        // The model label is keyed by getAirpodsTypeId. KeySettingList switches on the same value to
        // pick its rows.
        String content = AirPodsModelOptions.getInstance().getLabel(activity, code);
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                Intent i = new Intent(activity, TypeSettingActivity.class);
                // Uses request code 5 and no overridePendingTransition call, so this screen opens
                // with the default transition, unlike most rows here.
                activity.startActivityForResult(i, 5);
            }
        };
        item.setOnHelpClickListener(this::onHelpClick);
        return item;
    }

    public final SettingItem buildLowLatencyItem(Resources resources, final AppSettings settings) {
        String title = resources.getString(R.string.low_latency);
        String sub = resources.getString(R.string.desp_low_latency);
        // The low-latency switch is stored through setLowLatency and read back through
        // getLowLatency. Both calls must stay paired.
        SettingItem item = new SettingItem(title, sub, 1, false) {
            @Override
            public void onClick(SettingItem item) {
                settings.setLowLatency(item.isChecked());
                // After the flag is stored, onExpand runs on the listener passed to the
                // constructor. A null listener would throw a NullPointerException here.
                HeadsetSettingList.this.listener.onExpand();
            }
        };
        item.setChecked(settings.getLowLatency());
        return item;
    }
}
