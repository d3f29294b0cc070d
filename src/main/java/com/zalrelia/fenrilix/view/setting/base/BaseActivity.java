/*
 * Base activity for the setting screens that adds one way to close: finishWithTransition finishes
 * the activity and swaps the default close animation for the app's own exit and enter animations,
 * and finishWithAnimation simply delegates to it.
 */
package com.zalrelia.fenrilix.view.setting.base;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;

import androidx.annotation.NonNull;

public class BaseActivity extends AppCompatActivity {

    public boolean enabled = false;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void finishWithTransition() {
        // finish() comes first, so the overridePendingTransition call right after it applies this
        // animation pair to the closing transition.
        finish();
        overridePendingTransition(R.anim.activity_exit_to_left_push, R.anim.activity_enter_from_right_stand_still);
    }

    public void finishWithAnimation() {
        finishWithTransition();
    }

}
