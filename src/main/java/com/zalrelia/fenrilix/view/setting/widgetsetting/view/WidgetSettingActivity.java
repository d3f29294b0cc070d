/*
 * Hosts a screen where five sample battery widgets, each drawn with a fake full-charge status, sit
 * in parallel lists of views and renderers so that a colour change can be stored in AppSettings or
 * AppPreferences and re-bound on the previews at once. A two-page pager holds a preset fragment at
 * index 0 and the PresetManager at index 1. Choosing a preset stores it in selectedColor, moves to
 * page 1 and applies it. Colours picked there arrive through colorPickListener and are routed by
 * the preset's type. Closing the preset manager, or pressing Back on page 1, returns to page 0,
 * and a reset confirmed in WarnActivity reapplies a fixed colour set.
 */
package com.zalrelia.fenrilix.view.setting.widgetsetting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.colorpicker.listener.ColorPickerListener;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;
import com.zalrelia.fenrilix.view.customview.colorpicker.ColorPickerFlatView;
import com.zalrelia.fenrilix.view.customview.viewpager.NoScrollViewPager;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;

import app.headset.state.HeadsetStatus;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import app.setting.option.AirPodsModelOptions;

import palette.PresetItem;

import preset.ColorSelectListener;
import preset.PresetCallback;
import preset.PresetFragment;
import preset.PresetListener;
import preset.PresetManager;

import app.widget.battery.BatteryWidgetStyle1;
import app.widget.battery.BatteryWidgetStyle2;
import app.widget.battery.BatteryWidgetV3;
import app.widget.battery.BatteryWidgetV4;
import app.widget.battery.BatteryWidgetV5;
import app.widget.battery.WidgetRenderer;

import app.util.DialogUtils;

/**
 * Widget settings screen.
 * <p>
 * Lets the user pick a colour slot, change its colour and preview the widgets
 * with the new colours.
 */
public class WidgetSettingActivity extends DialogActivity implements View.OnClickListener, PresetCallback {
    public final int initialPage = 1;

    /**
     * Panel behind the sample widgets; its background shows the stored preview colour.
     */
    public View previewView;
    public View widget1View;
    public WidgetRenderer widget1Style;
    public View widget2View;
    public View widget3View;
    public View widget4View;
    public View widget5View;
    public WidgetRenderer widget2Style;
    public WidgetRenderer widget3Style;
    public WidgetRenderer widget4Style;
    public WidgetRenderer widget5Style;

    /**
     * Parallel lists: index i of widgetViews pairs with index i of widgetStyles. addWidgetExample
     * fills both together in widget 1 to 5 order, and the apply loops rely on both lists having
     * the same size.
     */
    public List<View> widgetViews;
    public List<WidgetRenderer> widgetStyles;

    public NoScrollViewPager viewPager;
    public PresetManager presetManager;
    /**
     * List order defines the page indices: 0 is the preset fragment and 1 is the PresetManager.
     * onKeyDown and onPresetClosed use these indices.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Stays null until createColorSelectListener's callback sets it. onColorChanged reads its
     * type, so a preset must be selected before any colour arrives.
     */
    public PresetItem selectedColor;

    /**
     * Routes a picked colour to the slot that is currently being edited.
     */
    public ColorPickerListener colorPickListener = new ColorPickerListener() {
        @Override
        public void onColorChanged(ColorPickerFlatView view, int newColor) {
            // Type 0 sets the background of all widgets, 1 the text of all, 2 the preview panel, 3
            // the dividers of widget 1 only, and 4 the title colour on widget 3 only. Any other
            // type is ignored.
            switch (selectedColor.getType()) {
                case 0:
                    applyWidgetColor(newColor);
                    break;
                case 1:
                    applyWidgetTint(newColor);
                    break;
                case 2:
                    applyPreviewColor(newColor);
                    break;
                case 3:
                    applyWidget3Color(newColor);
                    break;
                case 4:
                    applyWidget5Color(newColor);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_widget_setting);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Initializes the top-level views, listeners and pager wiring.
     */
    public final void initViews() {
        DialogUtils.setDialogStyle(this, false, false);
        setContainer(findViewById(R.id.cl_container));
        ((TextView) findViewById(R.id.tv_right)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_left)).setOnClickListener(this);
        // The preview lists are built before the pager is wired, so they are already filled when a
        // colour callback comes in.
        initPreview();
        initPager();
    }

    /**
     * All three levels are fixed at 100 so every preview shows a full charge. The mode is the
     * model icon index, and WidgetBean ends up using that index for model whether or not
     * AppSettings is loaded.
     */
    public final WidgetBean createWidgetBean(String title) {
        HeadsetStatus status = new HeadsetStatus();
        status.setLeftBattery(100);
        status.setRightBattery(100);
        status.setCaseBattery(100);
        status.setMode(AirPodsModelOptions.getInstance().getModelIconIndex());
        return new WidgetBean(title, status);
    }

    /**
     * Wires the view pager and preset manager callbacks.
     */
    public final void initPager() {
        viewPager = findViewById(R.id.vp_content);
		// Swiping is turned off; this class moves between pages only through setCurrentItem.
		viewPager.setNoScroll(true);
        presetManager = PresetManager.getInstance();
        presetManager.setPresetListener(new PresetListener() {
            @Override
            public void onPresetClosed() {
                viewPager.setCurrentItem(0);
            }
        });
        // Colour changes made inside the preset manager come back to colorPickListener and are
        // routed by selectedColor's type.
        presetManager.setColorSelectListener(colorPickListener);
        PresetFragment presetFragment = PresetFragment.getInstance();
        fragments.add(presetFragment);
        // Added second, so it is page 1, the page opened after a preset is chosen.
        fragments.add(presetManager);
        // The adapter reads the shared fragments list, so both fragments must be added before this
        // line.
        viewPager.setAdapter(new WidgetPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Applies the selected colour to the background of every widget.
     *
     * @param newColor Selected colour.
     */
    public final void applyWidgetColor(int newColor) {
        // The colour is stored before the loop. bindBackground gets only null and the view, not
        // the colour itself.
        AppSettings.getInstance().setWidgetBackgroundColor(newColor);
        // The same index i is used in both lists; after initWidgetViews it runs from 0 to 4.
        for (int i = 0 ; i < widgetStyles.size(); i++) {
            WidgetRenderer style = widgetStyles.get(i);
            View widgetView = widgetViews.get(i);
            style.bindBackground(null, widgetView);
        }
    }

    /**
     * Applies the selected tint colour to widget text elements.
     *
     * @param newColor Selected tint.
     */
    public final void applyWidgetTint(int newColor) {
        AppSettings.getInstance().setWidgetTextColor(newColor);
        for (int i = 0 ; i < widgetStyles.size(); i++) {
            WidgetRenderer style = widgetStyles.get(i);
            View widgetView = widgetViews.get(i);
            style.bindTextViews(null, widgetView);
        }
    }

    /**
     * Applies the selected divider colour to the first widget.
     *
     * @param newColor Selected colour.
     */
    public final void applyWidget3Color(int newColor) {
        AppSettings.getInstance().setWidgetDividerColor(newColor);
        // Only widget 1 has its dividers re-bound; the other previews are not refreshed here.
        widget1Style.bindDividers(null, widget1View);
    }


    /**
     * Applies the selected colour to the optional views of the third widget.
     *
     * @param newColor Selected colour.
     */
    public final void applyWidget5Color(int newColor) {
        AppSettings.getInstance().setWidgetTitleColor(newColor);
        // Only widget 3 has its optional views re-bound.
        widget3Style.bindOptionalViews(null, widget3View);
    }

    /**
     * Applies a colour to the preview background panel.
     *
     * @param newColor Selected colour.
     */
    public final void applyPreviewColor(int newColor) {
        // The preview colour goes to AppPreferences, not AppSettings, and initPreview reads it
        // back the next time the screen is created.
        AppPreferences.getInstance().setWidgetPreviewColor(newColor);
        previewView.setBackgroundColor(newColor);
        // Logs the colour as unsigned hex; for example, 0xFFA2DCFF is logged as "ffa2dcff".
        Logger.log(Integer.toHexString(newColor));
    }

    /**
     * Initializes the preview container and every widget example.
     */
    public final void initPreview() {
        previewView = findViewById(R.id.ll_preview);
        // Restores the last saved preview colour before any widgets are rendered.
        previewView.setBackgroundColor(AppPreferences.getInstance().getWidgetPreviewColor());
        initWidgetViews();
    }

    /**
     * Looks up the widget examples inside the preview area and renders them.
     */
    public final void initWidgetViews() {
        widget1View = findViewById(R.id.widget_1);
        widget2View = findViewById(R.id.widget_2);
        widget3View = findViewById(R.id.widget_3);
        widget4View = findViewById(R.id.widget_4);
        widget5View = findViewById(R.id.widget_5);
        widget1Style = new BatteryWidgetStyle1();
        widget2Style = new BatteryWidgetStyle2();
        widget3Style = new BatteryWidgetV3();
        widget4Style = new BatteryWidgetV4();
        widget5Style = new BatteryWidgetV5();
        widgetViews = new ArrayList<>();
        widgetStyles = new ArrayList<>();
        addWidgetExample(widget1View, widget1Style, getString(R.string.example_1));
        addWidgetExample(widget2View, widget2Style, getString(R.string.example_2));
        addWidgetExample(widget3View, widget3Style, getString(R.string.example_3));
        // Widgets 4 and 5 reuse the example_3 title.
        addWidgetExample(widget4View, widget4Style, getString(R.string.example_3));
        addWidgetExample(widget5View, widget5Style, getString(R.string.example_3));

    }

    /**
     * Renders a widget example and stores it for later updates.
     *
     * @param parentView Container view.
     * @param style      Style renderer.
     * @param title      Widget title.
     */
    public final void addWidgetExample(View parentView, WidgetRenderer style, String title) {
        // The widget is rendered first and then added to both lists in the same call, which keeps
        // the two lists aligned by index.
        style.renderWidget(this, createWidgetBean(title), null, parentView, true);
        widgetViews.add(parentView);
        widgetStyles.add(style);
    }

    @Override
    public ColorSelectListener createColorSelectListener() {
        return new ColorSelectListener() {
            @Override
            public void onColorSelected(PresetItem preset) {
                Logger.log(preset);
                // selectedColor is set before the page changes and the preset is applied, so
                // colours that arrive afterwards are routed by this preset's type.
                selectedColor = preset;
                viewPager.setCurrentItem(1);
                presetManager.applyPreset(preset);
            }
        };

    }

    @Override
    public void onClick(View v) {
        // The right text closes the screen; the left one asks for confirmation before a reset.
        switch (v.getId()) {
            case R.id.tv_right:
                finishWithAnimation();
                break;
            case R.id.tv_left:
                showResetWarning();
                break;
        }
    }

    /**
     * Displays the reset warning dialog so the user can revert to defaults.
     */
    public final void showResetWarning() {
        Intent intent = new Intent(this, WarnActivity.class);
        WarnData data = new WarnData();
        data.setMessage(getString(R.string.reset_widget));
        intent.putExtra("warn_data", data);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Defaults are restored only when all three hold: the result is OK, it answers request 1,
        // and WarnActivity reports a positive choice.
        if (resultCode == RESULT_OK && requestCode == 1 && WarnActivity.isPositiveResult(data)) {
            resetDefaults();
        }
    }

    /**
     * Restores the default colour set for every widget.
     */
    public final void resetDefaults() {
        // Each default goes through the same apply method as a picked colour, so it is stored and
        // the matching previews are re-bound.
        applyWidgetColor(0x88FFFFFF);
        applyWidgetTint(0xFF151515);
        applyWidget3Color(0x55FFFFFF);
        applyWidget5Color(0xFF938E8E);
        applyPreviewColor(0xFFA2DCFF);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On page 1, Back returns to the presets. On page 0 it closes the screen. Either way
            // the key is consumed by returning true.
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            } else {
                finishWithAnimation();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Simple adapter so the view pager can host the setting screens.
     */
    public class WidgetPagerAdapter extends FragmentPagerAdapter {

        public WidgetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position is used directly as the index into fragments, so page 0 is the preset
            // fragment and page 1 is the manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
