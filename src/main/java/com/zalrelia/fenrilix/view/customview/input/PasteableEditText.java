/*
 * An edit text whose right compound drawable slot holds either a clear icon or a paste icon, never
 * both at once. The view registers itself as its own touch, focus and text listener, and the
 * public touch and focus setters are overridden to store an outside listener that is called after
 * the view's own handling. Focus and text changes choose which icon shows, and taps on the icon
 * area clear the text or paste clipboard text, optionally screened by a PasteFilter.
 */
package com.zalrelia.fenrilix.view.customview.input;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import clipboard.ClipboardUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalrelia.fenrilix.R;

import app.util.DisplayUtils;
import app.util.ToastUtils;

public class PasteableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Both icons are built once; the Drawable visible flag set in setIconVisible is what onTouch
     * checks to tell which icon was tapped.
     */
    public Drawable clearIcon;
    public Drawable pasteIcon;
    public View.OnTouchListener touchListener;
    public View.OnFocusChangeListener focusChangeListener;
    public Context context;

    public PasteableEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The hint colour is set before the icons are built because createTintedIcon reads
        // getCurrentHintTextColor.
        setHintTextColor(context.getResources().getColor(R.color.color_999999));
        setTextColor(context.getResources().getColor(R.color.color_666666));
        this.context = context;
        clearIcon = createTintedIcon(context, R.mipmap.edit_clear);
        pasteIcon = createTintedIcon(context, R.mipmap.edit_paste);
        // Starts with the paste icon; the clear icon appears only once focus and text allow it.
        setClearIconVisible(false);
        // super is used because the overridden setters below only store an outside listener and
        // would never register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        if (visible) {
            setIconVisible(pasteIcon, false);
            setIconVisible(clearIcon, true);
        } else {
            setIconVisible(clearIcon, false);
            setIconVisible(pasteIcon, true);
        }
    }

    public final Drawable createTintedIcon(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        // setCompoundDrawables draws a drawable within its bounds, so each icon gets a 16 dp
        // square here.
        int size = DisplayUtils.dp2px(context, 16.0F);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public final void setIconVisible(Drawable drawable, boolean visible) {
        // Records visibility on the drawable itself, then writes the right slot (index 2) while
        // keeping left, top and bottom; hiding passes null, which empties the slot.
        drawable.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? drawable : null, compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus shows the clear icon only when there is text; losing focus always falls
        // back to the paste icon. The outside listener is called afterwards in both cases.
        if (b) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, b);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int touchX = (int) motionEvent.getX();

        // Hit test on the right edge: with width 400, right padding 20 and an icon 48 wide,
        // touches with x above 332 count as the icon. Every event in that area returns true so the
        // gesture is consumed, but the action runs only on ACTION_UP.
        if (clearIcon.isVisible() && touchX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                // Setting empty text triggers onTextChanged, which swaps back to the paste icon
                // while the view is focused.
                setText("");
                setClearIconVisible(false);
            }
            return true;
        } else if (pasteIcon.isVisible() && touchX > getWidth() - getPaddingRight() - pasteIcon.getIntrinsicWidth()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                String text = ClipboardUtil.getText(context);
                // A null clipboard result shows a toast; text the filter rejects is dropped
                // without feedback and leaves the field unchanged.
                if (text != null) {
                    if (pasteFilter == null) {
                        setText(text);
                        // Called explicitly because onTextChanged only swaps icons while the view
                        // has focus.
                        setClearIconVisible(true);
                    } else if (pasteFilter.accept(text)) {
                        setText(text);
                        setClearIconVisible(true);
                    }
                } else {
                    ToastUtils.showShortToast(getResources().getString(R.string.cp_dont_compatible));
                }
            }
            return true;
        }
        // Touches outside the icons go to the outside listener; returning false when there is none
        // lets normal EditText touch handling proceed.
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (isFocused())
            setClearIconVisible(charSequence.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public PasteFilter pasteFilter;

    /**
     * Null, the default, accepts every pasted string.
     */
    public void setPasteFilter(PasteFilter pasteFilter) {
        this.pasteFilter = pasteFilter;
    }

    public interface PasteFilter {
        boolean accept(String text);
    }

    public PasteableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PasteableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
