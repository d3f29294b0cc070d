/*
 * Checkbox whose constructors chain into the three-argument AppCompat super constructor.
 */
package com.zalrelia.fenrilix.personal.pay.view.paymethodlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class RoundCheckBox extends AppCompatCheckBox {
    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        // Code construction and XML inflation both end here, so both start from the same fixed
        // default style attribute.
        this(context, attrs, 2130903967);
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
