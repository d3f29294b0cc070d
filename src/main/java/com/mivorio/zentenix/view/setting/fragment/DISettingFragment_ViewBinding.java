/*
 * Wires the settings fragment's tab layout and pager fields and routes the close button to its
 * onClick. unbind reverses all of this and may run only once.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import res.R;

public class DISettingFragment_ViewBinding implements Unbinder {
  public DISettingFragment target;

  public View closeView;

  @UiThread
  public DISettingFragment_ViewBinding(final DISettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type, so a layout
    // change shows up at binding time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DISettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, getCurrentPage falls back to 0 once bindings are cleared.
    target.tabLayout = null;
    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
