/*
 * Links the activity's action button to DISettingActivity.onClick and removes that link in unbind.
 * The target and the clicked view are held only until unbind clears them.
 */
package com.mivorio.zentenix.view.setting;

import android.view.View;

import app.res.AppResources;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DISettingActivity_ViewBinding implements Unbinder {
  public DISettingActivity target;

  public View clickView;

  @UiThread
  public DISettingActivity_ViewBinding(DISettingActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DISettingActivity_ViewBinding(final DISettingActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws if the layout has no view with this id.
    clickView = Utils.findRequiredView(source, AppResources.IdIds.actionButton, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DISettingActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      clickView.setOnClickListener(null);
      clickView = null;
    }
  }
}
