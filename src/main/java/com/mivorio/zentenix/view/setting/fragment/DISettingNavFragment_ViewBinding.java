/*
 * Binds the navigation fragment's permission list, its two switches with their status labels, and
 * the next button, whose clicks go to the fragment's onClick. unbind clears every field and may
 * run only once.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorio.customizeview.button.slidebutton.SlideButton;

import res.R;

public class DISettingNavFragment_ViewBinding implements Unbinder {
  public DISettingNavFragment target;

  public View nextView;

  @UiThread
  public DISettingNavFragment_ViewBinding(final DISettingNavFragment target, View source) {
    this.target = target;

    View view;
    // The lookups run in declaration order and throw on a missing id or a view of the wrong type.
    // Any such layout mismatch stops binding before the click listener is attached.
    target.rvPermissionList = Utils.findRequiredViewAsType(source, R.id.rv_permission_list, "field 'rvPermissionList'", RecyclerView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SlideButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.sbLandscapeShow = Utils.findRequiredViewAsType(source, R.id.sb_landscape_show, "field 'sbLandscapeShow'", SlideButton.class);
    target.tvLandscapeStatus = Utils.findRequiredViewAsType(source, R.id.tv_landscape_status, "field 'tvLandscapeStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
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
    DISettingNavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that reads these fields, such as updateStatus or the overlay dialog's dismiss
    // handler, must not run after this point.
    target.rvPermissionList = null;
    target.sbSwitch = null;
    target.tvStatus = null;
    target.sbLandscapeShow = null;
    target.tvLandscapeStatus = null;

    // Detaching the listener releases the fragment reference held by the anonymous click handler.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
