/*
 * Connects the disclosure activity's cancel and agree buttons to its onClick. It keeps both views
 * so that unbind can detach their listeners. Binding happens once in the constructor, and unbind
 * may run only once after it.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import res.R;

public class AccessibilityDisclosureActivity_ViewBinding implements Unbinder {
  public AccessibilityDisclosureActivity target;

  public View cancelView;

  public View agreeView;

  @UiThread
  public AccessibilityDisclosureActivity_ViewBinding(AccessibilityDisclosureActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessibilityDisclosureActivity_ViewBinding(final AccessibilityDisclosureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout and names the method in its
    // message. The debouncing listener ignores repeated clicks that arrive within the same
    // main-thread frame.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    agreeView = view;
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
    // A second unbind fails here instead of reaching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
