/*
 * Common ConstraintLayout base for island content views that implement DIContent. It adds no
 * behaviour of its own and only passes each constructor form through, so subclasses can be created
 * in code or inflated from XML.
 */
package com.mivorio.zentenix.view.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import contract.DIContent;

/**
 * Abstract, so the DIContent methods are left to subclasses, as DIBatteryContent does with
 * updateInitParams and setParams.
 */
public abstract class DIBaseContent extends ConstraintLayout implements DIContent {

    public DIBaseContent(@NonNull Context context) {
        super(context);
    }

    public DIBaseContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DIBaseContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DIBaseContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
