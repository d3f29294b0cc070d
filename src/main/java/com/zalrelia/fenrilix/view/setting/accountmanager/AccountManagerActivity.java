/*
 * Account settings screen whose RecyclerView holds two SettingItem rows. One row opens the cloud
 * account entry through AccountEntry. The other opens WebViewActivity on the account service URL,
 * titled with the service_faq string. The toolbar's left button leaves the page, and a confirmed
 * warning result makes the page return RESULT_OK and close.
 */
package com.zalrelia.fenrilix.view.setting.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountEntry;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import settingitem.SettingsPage;
import settingitem.SettingItem;

import app.weblinks.LinkFacade;

import java.util.ArrayList;
import java.util.List;

import utils.ActivityUtils;

public class AccountManagerActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1;
    public static final String RESULT_KEY = "account_manager_result";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        initViews();
    }

    private void initViews() {
        // The window setup runs before the toolbar and the list are looked up.
        ActivityUtils.initWindow(this);
        initToolbar();
        initList();
    }

    private void initToolbar() {
        CustomToolbar toolbar = findViewById(R.id.customToolbar);
        toolbar.setMainTitle(getString(R.string.account_manager));
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result, so the caller gets the default one.
                finishWithTransition();
            }
        });
    }

    private void initList() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SettingsPage adapter = new SettingsPage(this);
        List<SettingItem> items = new ArrayList<>();
        // The order of adding fixes the row order: account first, then payment method.
        items.add(createAccountItem());
        items.add(createWebItem());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    public final SettingItem createAccountItem() {
        String title = getString(R.string.cloud_account);
        // Each row acts through its onClick override. Only the title comes from resources; the
        // other constructor arguments are the same for both rows.
        return new SettingItem(title, null, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                AccountEntry.open(AccountManagerActivity.this);
            }
        };
    }

    public final SettingItem createWebItem() {
        String title = getString(R.string.payment_method);
        return new SettingItem(title, null, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                String serviceTitle = AccountManagerActivity.this.getString(R.string.service_faq);
                // The URL is resolved when the row is clicked, not when the list is built.
                WebViewData data = new WebViewData(serviceTitle, LinkFacade.getInstance().getUnlockUrl(AccountManagerActivity.this));
                WebViewActivity.open(AccountManagerActivity.this, data);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. Any other result, such as a cancelled or unconfirmed
        // warning, leaves the page open. A match returns RESULT_OK with an empty intent.
        if (resultCode == RESULT_OK && requestCode == 18 &&
                WarnActivity.isPositiveResult(data)) {
            setResult(RESULT_OK, new Intent());
            finishWithTransition();
        }
    }
}
