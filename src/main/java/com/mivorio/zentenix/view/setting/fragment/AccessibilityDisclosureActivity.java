/*
 * Shows a dialog-styled disclosure screen before the user is sent to enable the accessibility
 * service. It reports agreement to its caller through the activity result. Cancel, or any other
 * way of leaving, keeps the default cancelled result.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import res.R;

import app.util.DialogUtils;

public class AccessibilityDisclosureActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accessibility_disclosure);
        initView();
    }

    public final void initView() {
        // Binding must follow setContentView, because the click targets are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        DialogUtils.setDialogStyle(this, false, false);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_agree})
    public void onClick(View view) {
        // Only the agree button reports consent back to the caller
        if (view.getId() == R.id.btn_agree) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
