/*
 * Presents the tuning controls for one island preset: a switch and nine seek bars, each shown or
 * hidden by a flag in the preset's config. newInstance packs the range, parameters and config into
 * the arguments. onCreate unpacks them and builds a DIParamsPresenter, which takes the bound
 * controls and the parent's change listener. initView then applies the config, and does nothing if
 * the arguments were missing. The fragment must be a child of a fragment that implements
 * ParamsChangeListener.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import island.transition.listener.LazyFragment;

import butterknife.BindView;

import com.mivorio.customizeview.button.slidebutton.SlideButton;
import com.mivorio.customizeview.seekbar.FengSeekBar;
import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.bean.DISettingConfig;
import com.mivorio.zentenix.view.setting.DISettingRange;

import listener.ParamsChangeListener;

import presenter.DIParamsPresenter;

import res.R;

public class DISettingPanelFragment extends LazyFragment {
    /**
     * Argument keys read back in onCreate; KEY_DEFAULT holds the preset's DIParams.
     */
    public static final String KEY_RANGE = "range";
    public static final String KEY_DEFAULT = "default";
    public static final String KEY_CONFIG = "config";
    @BindView(1859)
    public SlideButton sbSwitch;
    @BindView(1788)
    public LinearLayout llSwitch;
    @BindView(1939)
    public TextView tvStatus;

    @BindView(1741)
    public FengSeekBar fsbLeft;
    @BindView(1745)
    public FengSeekBar fsbTop;
    @BindView(1746)
    public FengSeekBar fsbWidth;
    @BindView(1740)
    public FengSeekBar fsbHeight;
    @BindView(1744)
    public FengSeekBar fsbRoundConner;
    @BindView(1742)
    public FengSeekBar fsbLeftPadding;
    @BindView(1743)
    public FengSeekBar fsbRightPadding;
    @BindView(1738)
    public FengSeekBar fsbBottomPadding;
    @BindView(1739)
    public FengSeekBar fsbDisplayDuration;
    @BindView(1822)
    public NestedScrollView scrollView;

    /**
     * Set in onCreate from the arguments; null if the fragment was created without them.
     */
    public DISettingRange range;
    public DIParams params;
    public DISettingConfig config;

    public DIParamsPresenter presenter;
    /**
     * Set in onAttach to the parent fragment and passed to the presenter.
     */
    public ParamsChangeListener listener;


    public static DISettingPanelFragment newInstance(DISettingRange range, DIParams params, DISettingConfig config) {
        DISettingPanelFragment fragment = new DISettingPanelFragment();
        Bundle args = new Bundle();
        // The three values are stored as Parcelables in the arguments, which are kept when the
        // fragment is recreated from saved state.
        args.putParcelable(KEY_RANGE, range);
        args.putParcelable(KEY_DEFAULT, params);
        args.putParcelable(KEY_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_di_setting_panel;
    }

    @Override
    public void initView() {
        // A missing presenter or range means there are no arguments to apply, so the view is left
        // as inflated.
        if (presenter == null || range == null) return;
        applyConfig();
        updateViews();
    }

    @Override
    public void loadData() {

    }

    public final void updateViews() {

    }

    // Binds each enabled control to the presenter and hides the disabled ones
    public final void applyConfig() {
        // Each flag pairs with one fixed control. enabled goes with the switch row, showProgress
        // with left, clickable with top, swipeable with width and autoHide with height. showIcon
        // goes with corner radius, showClose with left padding, vibrate with right padding, sound
        // with bottom padding and persistent with display duration.
        if (config.getEnabled()) {
            sbSwitch.setCircleCheckedColor(getResources().getColor(R.color.switch_checked));
            presenter.bindSwitch(sbSwitch, tvStatus, config);
        } else {
            llSwitch.setVisibility(View.GONE);
        }
        if (config.getShowProgress()) {
            // Left and width receive range.getMin, and top and height receive range.getMax. On a
            // 392 by 872 dp screen that is 392 for the first pair and 290 for the second. The
            // remaining bars get no range.
            presenter.bindLeft(fsbLeft, range.getMin());
        } else {
            fsbLeft.setVisibility(View.GONE);
        }
        if (config.getClickable()) {
            presenter.bindTop(fsbTop, range.getMax());
        } else {
            fsbTop.setVisibility(View.GONE);
        }
        if (config.getSwipeable()) {
            presenter.bindWidth(fsbWidth, range.getMin());
        } else {
            fsbWidth.setVisibility(View.GONE);
        }
        if (config.getAutoHide()) {
            presenter.bindHeight(fsbHeight, range.getMax());
        } else {
            fsbHeight.setVisibility(View.GONE);
        }
        if (config.getShowIcon()) {
            presenter.bindRoundCorner(fsbRoundConner);
        } else {
            fsbRoundConner.setVisibility(View.GONE);
        }
        if (config.getShowClose()) {
            presenter.bindLeftPadding(fsbLeftPadding);
        } else {
            fsbLeftPadding.setVisibility(View.GONE);
        }
        if (config.getVibrate()) {
            presenter.bindRightPadding(fsbRightPadding);
        } else {
            fsbRightPadding.setVisibility(View.GONE);
        }
        if (config.getSound()) {
            presenter.bindBottomPadding(fsbBottomPadding);
        } else {
            fsbBottomPadding.setVisibility(View.GONE);
        }
        if (config.getPersistent()) {
            presenter.bindDisplayDuration(fsbDisplayDuration);
        } else {
            fsbDisplayDuration.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Panels are added through the settings fragment's child fragment manager, so the parent
        // is that fragment; attaching anywhere else throws.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof ParamsChangeListener) {
            listener = (ParamsChangeListener) parentFragment;
        } else {
            throw new IllegalArgumentException("must implements IDIParamsChange");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            range = arguments.getParcelable(KEY_RANGE);
            params = arguments.getParcelable(KEY_DEFAULT);
            config = arguments.getParcelable(KEY_CONFIG);
            // Relies on onAttach having run first, as the fragment lifecycle ensures, so listener
            // is already set when the presenter is built.
            presenter = new DIParamsPresenter(getContext(), listener, params, config.getType());
        }
    }
}
