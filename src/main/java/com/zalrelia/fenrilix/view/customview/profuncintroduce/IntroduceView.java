/*
 * Abstract view that ties subclass cleanup to the window lifecycle: whenever the view is detached,
 * release runs after the framework's own detach handling.
 */
package com.zalrelia.fenrilix.view.customview.profuncintroduce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base Class for Product Function Page.
 */
public abstract class IntroduceView extends View {

    public IntroduceView(Context context) {
        super(context);
    }

    public IntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IntroduceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs on every detach, so a view that is removed and added again calls it more than once and
     * must cope with repeated calls.
     */
    public abstract void release();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
