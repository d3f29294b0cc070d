/*
 * Butter Knife binding for the settings page fragment. The constructor looks up each view in the
 * inflated source and writes it into the fragment's fields. unbind later nulls the same fields. It
 * must be constructed after the layout exists and unbound exactly once.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorio.customizeview.button.slidebutton.SlideButton;
import com.mivorio.customizeview.seekbar.FengSeekBar;

import res.R;

/**
 * Binds the page switch, its status text and the nine seek bars of one settings page. Each is
 * required, and a missing id throws IllegalStateException.
 */
public class DISettingPanelFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fragment's fields, and set to null once they are cleared.
   */
  public DISettingPanelFragment target;

  @UiThread
  public DISettingPanelFragment_ViewBinding(DISettingPanelFragment target, View source) {
    this.target = target;

    // Besides the null check, this casts to the given class. The quoted text names the field in
    // the exception message, so a wrong view type also fails here.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SlideButton.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.fsbLeft = Utils.findRequiredViewAsType(source, R.id.fsb_left, "field 'fsbLeft'", FengSeekBar.class);
    target.fsbTop = Utils.findRequiredViewAsType(source, R.id.fsb_top, "field 'fsbTop'", FengSeekBar.class);
    target.fsbWidth = Utils.findRequiredViewAsType(source, R.id.fsb_width, "field 'fsbWidth'", FengSeekBar.class);
    target.fsbHeight = Utils.findRequiredViewAsType(source, R.id.fsb_height, "field 'fsbHeight'", FengSeekBar.class);
    target.fsbRoundConner = Utils.findRequiredViewAsType(source, R.id.fsb_round_conner, "field 'fsbRoundConner'", FengSeekBar.class);
    target.fsbLeftPadding = Utils.findRequiredViewAsType(source, R.id.fsb_left_padding, "field 'fsbLeftPadding'", FengSeekBar.class);
    target.fsbRightPadding = Utils.findRequiredViewAsType(source, R.id.fsb_right_padding, "field 'fsbRightPadding'", FengSeekBar.class);
    target.fsbBottomPadding = Utils.findRequiredViewAsType(source, R.id.fsb_bottom_padding, "field 'fsbBottomPadding'", FengSeekBar.class);
    target.fsbDisplayDuration = Utils.findRequiredViewAsType(source, R.id.fsb_display_duration, "field 'fsbDisplayDuration'", FengSeekBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DISettingPanelFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which marks this binding as spent.
    this.target = null;

    // Nulling each view reference lets the fragment outlive its view hierarchy without holding the
    // old views.
    target.sbSwitch = null;
    target.llSwitch = null;
    target.tvStatus = null;
    target.fsbLeft = null;
    target.fsbTop = null;
    target.fsbWidth = null;
    target.fsbHeight = null;
    target.fsbRoundConner = null;
    target.fsbLeftPadding = null;
    target.fsbRightPadding = null;
    target.fsbBottomPadding = null;
    target.fsbDisplayDuration = null;
    target.scrollView = null;
  }
}
