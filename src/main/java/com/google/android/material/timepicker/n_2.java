/*
 * Keeps a keyboard time-entry layout and a shared TimeModel in step. The layout has two chip and
 * text-field combos, e and f, plus a toggle group that is set up only in one case. Text typed into
 * either field reaches the model through a TextWatcher, and n writes the model's values back as
 * two-digit text. The watchers are detached during that write-back so the model is not fed its own
 * values again. Chip clicks go through f, which stores the selection in the model, and p copies
 * the model's g value onto the toggle group when there is one.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.internal.M_2;

import java.lang.reflect.Field;
import java.util.Locale;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class n_2 implements TimePickerView.f_2, k_2 {

  public final TimeModel b;

  public final LinearLayout a;

  public final ChipTextInputComboView e;
  public final ChipTextInputComboView f;

  public final EditText h;
  public final EditText i;

  public final l_2 g;

  /**
   * Stays null unless model.c was 0 when the object was built, which is why p checks it first.
   */
  public MaterialButtonToggleGroup j_4;

  /**
   * Watches i, the field inside e: empty text passes 0 to b.x, digits are parsed and passed to
   * b.x, and anything else is dropped.
   */
  public final TextWatcher c =
      new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
          // Integer.parseInt throws for text such as "5a" or a number beyond int range such as
          // "99999999999"; the catch leaves the model unchanged.
          try {
            if (TextUtils.isEmpty(s)) {
              n_2.this.b.x(0);
              return;
            }

            int minute = Integer.parseInt(s.toString());
            n_2.this.b.x(minute);
          } catch (NumberFormatException e) {
          }
        }
      };

  /**
   * Watches h, the field inside f, and passes 0, the parsed value or nothing to b.v, following the
   * same rules as c.
   */
  public final TextWatcher d =
      new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
          try {
            if (TextUtils.isEmpty(s)) {
              n_2.this.b.v(0);
              return;
            }

            int hour = Integer.parseInt(s.toString());
            n_2.this.b.v(hour);
          } catch (NumberFormatException e) {
          }
        }
      };

  public n_2(LinearLayout timePickerView, TimeModel model) {
    this.a = timePickerView;
    this.b = model;

    Resources resources = timePickerView.getResources();

    e = (ChipTextInputComboView) timePickerView.findViewById(r3.a_2.h_2.J2);
    f = (ChipTextInputComboView) timePickerView.findViewById(r3.a_2.h_2.G2);
    final TextView label = (TextView) e.findViewById(r3.a_2.h_2.I2);
    final TextView label2 = (TextView) f.findViewById(r3.a_2.h_2.I2);

    label.setText(resources.getString(r3.a_2.m_2.C0));
    label2.setText(resources.getString(r3.a_2.m_2.B0));
    // The shared click listener passes these tags to f, so clicking e selects 12 and clicking f
    // selects 10; l and f compare b.f against the same two numbers.
    e.setTag(r3.a_2.h_2.a5, 12);
    f.setTag(r3.a_2.h_2.a5, 10);

    // The toggle group is only wired up when model.c is 0; in every other case j_4 stays null.
    if (model.c == 0) {
      o();
    }

    View.OnClickListener listener =
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Update the model.
            f((Integer) v.getTag(r3.a_2.h_2.a5));
          }
        };

    // Bind listeners to the chips.
    f.setOnClickListener(listener);
    e.setOnClickListener(listener);

    f.c(model.s());
    e.c(model.t());
    h = f.f().getEditText();
    i = e.f().getEditText();

    g = new l_2(f, e, model);

    // Each overridden g adds to the superclass work a string formatted from the model's current
    // values, so it follows the model at the moment it is asked for.
    f.g(
        new b_2(timePickerView.getContext(), r3.a_2.m_2.n0) {
          @Override
          public void g(View host, AccessibilityNodeInfoCompat info) {
            super.g(host, info);
            info.o1(
                host.getResources()
                    .getString(
                        model.l(),
                        String.valueOf(model.p())));
          }
        });
    e.g(
        new b_2(timePickerView.getContext(), r3.a_2.m_2.p0) {
          @Override
          public void g(View host, AccessibilityNodeInfoCompat info) {
            super.g(host, info);
            info.o1(
                host.getResources()
                    .getString(r3.a_2.m_2.q0, String.valueOf(model.e)));
          }
        });
    // Must run after h, i and g are assigned, because b attaches the watchers to h and i and then
    // calls g.a().
    b();
  }

  /**
   * Reads TextView's private cursor resource id and editor through reflection, loads that
   * drawable, tints it with color using SRC_IN, and stores it in both slots of the editor's cursor
   * drawable array. Any Throwable, such as NoSuchFieldException when a field is missing, is
   * swallowed, and the cursor keeps its existing look.
   */
  public static void m(EditText editText, @androidx.annotation.ColorInt int color) {
    try {
      Context back = editText.getContext();
      Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
      f.setAccessible(true);
      int mCursorDrawableRes = f.getInt(editText);
      Class clazz = TextView.class;
      Field fh = clazz.getDeclaredField("mEditor");
      fh.setAccessible(true);
      Object editor = fh.get(editText);
      Field fe;
      Class clazz2 = editor.getClass();
      fe = clazz2.getDeclaredField("mCursorDrawable");
      fe.setAccessible(true);
      Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(back, mCursorDrawableRes);
      // 光标颜色
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      Drawable[] drawables = new Drawable[2];
      drawables[0] = drawable;
      drawables[1] = drawable;
      // 光标颜色
      fe.set(editor, drawables);
    } catch (Throwable ignored) {
    }
  }

  /**
   * Shows the layout again and reapplies the stored selection, so the chip checks match b.f.
   */
  @Override
  public void a() {
    a.setVisibility(View.VISIBLE);
    f(b.f);
  }

  @Override
  public void b() {
    g();
    n(b);
    g.a();
  }

  @Override
  public void c() {
    n(b);
  }

  /**
   * Only 12 and 10 check a chip; any other value leaves both chips unchecked.
   */
  @Override
  public void f(int selection) {
    b.f = selection;
    e.setChecked(selection == 12);
    f.setChecked(selection == 10);
    p();
  }

  public final void g() {
    h.addTextChangedListener(d);
    i.addTextChangedListener(c);
  }

  @Override
  public void h() {
    View focusedChild = a.getFocusedChild();
    if (focusedChild != null) {
      M_2.r(focusedChild, false);
    }
    a.setVisibility(View.GONE);
  }

  public void i() {
    e.setChecked(false);
    f.setChecked(false);
  }

  public final void o() {
    j_4 = (MaterialButtonToggleGroup) a.findViewById(r3.a_2.h_2.F2);
    j_4.b(
        (group, checkedId, isChecked) -> j(group, checkedId, isChecked));
    j_4.setVisibility(View.VISIBLE);
    p();
  }

  /**
   * Uncheck events are skipped, so only a newly checked button changes the period: E2 gives 1 and
   * any other checked id gives 0.
   */
  public final void j(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    if (!isChecked) {
      return;
    }

    int newPeriod =
        (checkedId == r3.a_2.h_2.E2)
            ? 1
            : 0;
    b.y(newPeriod);
  }

  /**
   * Checks D2 when b.g is 0 and E2 for any other value.
   */
  public final void p() {
    if (j_4 == null) {
      return;
    }
    j_4.e(
        b.g == 0
            ? r3.a_2.h_2.D2
            : r3.a_2.h_2.E2);
  }
  public final void k() {
    h.removeTextChangedListener(d);
    i.removeTextChangedListener(c);
  }

  public void l() {
    e.setChecked(b.f == 12);
    f.setChecked(b.f == 10);
  }

  /**
   * Formats model.e and model.p() as two digits in the resource locale, so 7 becomes "07", then
   * writes them to e and f. The watchers are removed before the write and added back after it, so
   * the write does not pass back through c and d into the model.
   */
  public final void n(TimeModel model) {
    k();
    Locale locale = a.getResources().getConfiguration().locale;
    final String hourValue = String.format(locale, "%02d", model.e);
    final String minuteValue = String.format(locale, "%02d", model.p());
    e.j(hourValue);
    f.j(minuteValue);
    g();
    p();
  }
}
