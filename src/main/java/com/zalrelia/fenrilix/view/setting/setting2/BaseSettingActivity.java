/*
 * Declares the abstract activity contract that makes subclasses supply applySettings and an
 * error-state change handler.
 */
package com.zalrelia.fenrilix.view.setting.setting2;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSettingActivity extends AppCompatActivity {

    public  abstract void applySettings();

    public abstract void onErrorStateChanged();

}
