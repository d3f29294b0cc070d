package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalrelia.fenrilix.R;

import app.island.state.IslandStateListener;
import settingitem.SettingsPage;
import settings.items.FeatureSettingList;
import settings.items.HeadsetSettingList;
import settings.items.KeySettingList;

/**
 * The headset page: the headset rows, the key actions of the chosen model and the feature rows
 * (popup, island, notification, widgets). The hosting activity is the IslandStateListener.
 */
public class HeadsetFragment extends BaseFragment {
    public HeadsetSettingList headsetList;
    public KeySettingList keyList;
    public FeatureSettingList featureList;
    /** The headset rows. */
    public SettingsPage adapter;

    public static HeadsetFragment newInstance() {
        return new HeadsetFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_headset, container, false);
        IslandStateListener listener = (IslandStateListener) getActivity();
        headsetList = new HeadsetSettingList(getActivity(), rootView.findViewById(R.id.rv_headset_setting), this, listener);
        keyList = new KeySettingList(getActivity(), rootView.findViewById(R.id.rv_key_setting));
        featureList = new FeatureSettingList(getActivity(), rootView.findViewById(R.id.rv_feature_setting), listener);
        adapter = headsetList.adapter;
        return rootView;
    }

    /**
     * A setting of this page was changed by another screen.
     */
    public void refreshSettings() {
        headsetList.refreshList();
        keyList.refreshList();
    }

    /**
     * A permission or a feature's state may have changed.
     */
    public void refreshStatus() {
        featureList.refreshList();
    }

    /**
     * The model changed: its label and its key actions are built anew; adapter.refresh shows them.
     */
    public void updateHeadsetModel() {
        headsetList.loadItems();
        keyList.refreshList();
    }

    public void reload() {
        headsetList.refreshList();
        keyList.refreshList();
        featureList.refreshList();
    }
}
