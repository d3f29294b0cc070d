/*
 * Gives subclasses a toolbar setup that shows only the app title, with both side controls hidden.
 */
package com.zalrelia.fenrilix.view.intro;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import utils.ActivityUtils;

public class BasePriorityActivity extends AppCompatActivity {
    public void setupToolbar() {
        ActivityUtils.initWindow(this);
        // The toolbar is looked up in the current layout, so setContentView must run before this
        // method.
        CustomToolbar toolbar = findViewById(R.id.wrap_toolbar_default);
        toolbar.setRightVisibility(View.GONE);
        toolbar.setLeftVisibility(View.GONE);
        String mainTitle = getResources().getString(R.string.titlebar_title);
        toolbar.setMainTitle(mainTitle);
        toolbar.setMainTitleColor(R.color.c333333);
    }
}
