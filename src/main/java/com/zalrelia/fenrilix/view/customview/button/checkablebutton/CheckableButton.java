package com.zalrelia.fenrilix.view.customview.button.checkablebutton;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrelia.fenrilix.view.customview.button.iconbutton.IconButton;

import app.checkable.CheckEventListener;

/**
 * An IconButton that a tap checks and unchecks. The checked state shows as the selected state of
 * its background. Only taps reach the listener; uncheck and reset change the state silently.
 */
public class CheckableButton extends IconButton {
    public boolean checked = false;
    public CheckEventListener checkEvent;

    public CheckableButton(Context context) {
        super(context);
        setOnClickListener(v -> toggle());
    }

    public CheckableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public void setCheckEvent(CheckEventListener checkEvent) {
        this.checkEvent = checkEvent;
    }

    public final void toggle() {
        checked = !checked;
        setSelected(checked);
        if (checkEvent == null) {
            return;
        }
        if (checked) {
            checkEvent.onChecked();
        } else {
            checkEvent.onUnchecked();
        }
    }

    public void uncheck() {
        checked = false;
        setSelected(false);
    }

    /**
     * Back to the unchecked state a new alert starts from.
     */
    public void reset() {
        uncheck();
    }
}
