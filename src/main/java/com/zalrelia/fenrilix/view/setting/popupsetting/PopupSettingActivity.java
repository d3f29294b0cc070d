/*
 * Dialog-styled list of popup settings whose rows come from SettingsMenuFactory and are shown
 * through a SettingsPage adapter. Child screens report back here: one request code rebuilds the
 * whole list, the other delivers a chosen auto-close interval that is saved and shown in the
 * second row's subtitle.
 */
package com.zalrelia.fenrilix.view.setting.popupsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;

import app.fenrilix.core.AppSettings;
import app.setting.SettingsMenuFactory;
import app.setting.option.AutoCloseOptions;
import settingitem.SettingItem;
import settingitem.SettingsPage;
import app.util.DialogUtils;

import java.util.List;

public class PopupSettingActivity extends DialogActivity implements View.OnClickListener {
    /**
     * Result code that makes onActivityResult rebuild every row; REQUEST_SELECT_ID instead expects
     * an int extra named selectId.
     */
    public static final int REQUEST_REFRESH = 1;

    public static final int REQUEST_SELECT_ID = 2;

    public RecyclerView mListRv;
    public SettingsPage mSettingsPage;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_setting);
        initUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results change nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_REFRESH) initAdapter();
        else if (requestCode == REQUEST_SELECT_ID && data != null) {
            // A missing extra reads as 0, which is then stored like any other interval.
            int id = data.getIntExtra("selectId", 0);
            applySelectedId(id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Row index 1 is treated as the auto-close row; the size check skips the subtitle update when
     * the list has fewer than two rows instead of throwing.
     */
    public final void applySelectedId(int id) {
        AppSettings settings = AppSettings.getInstance();
        settings.setAutoTimerInterval(id);

        List<SettingItem> items = mSettingsPage.getItems();
        if (items != null && items.size() >= 2) {
            items.get(1).setSubtitle(AutoCloseOptions.getInstance().getLabel(this, id));
            mSettingsPage.refreshItem(1);
        }
    }

    public final void initUi() {
        initLayout();
    }

    public final void initLayout() {
        DialogUtils.setDialogStyle(this, false, false);
        setContainer(findViewById(R.id.cl_container));
        TextView closeTv = findViewById(R.id.tv_close);
        closeTv.setOnClickListener(this);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        mListRv = findViewById(R.id.rv_list);
        mSettingsPage = new SettingsPage(this);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    /**
     * Builds a fresh item list on each call, so a refresh drops any state held in the old items,
     * then reattaches the same SettingsPage adapter to the list.
     */
    public final void initAdapter() {
        SettingsMenuFactory factory = new SettingsMenuFactory();
        mSettingsPage.setItems(factory.buildItems(this, mSettingsPage));
        mListRv.setAdapter(mSettingsPage);
    }
}
