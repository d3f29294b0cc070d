/*
 * A nested scroll view whose height is capped at a fraction of the display height, taken from the
 * styleable with a default of half the screen. The cap is rebuilt on every measure pass from the
 * current display metrics.
 */
package com.zalrelia.fenrilix.view.customview.scrollview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.widget.NestedScrollView;

import com.zalrelia.fenrilix.R;

public class ScrollviewSupportMaxHeight extends NestedScrollView {
    public Context context;
    public float maxHeightRatio;

    public ScrollviewSupportMaxHeight(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScrollviewSupportMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScrollviewSupportMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollviewSupportMaxHeight);
        maxHeightRatio = typedArray.getFloat(0, 0.5f);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cast needs an Activity context; with any other context the exception is caught
            // and the parent's original height spec is used unchanged.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // An AT_MOST cap no larger than the parent allows: a display 2000 px tall and a ratio
            // of 0.5 give at most 1000 px, while shorter content still measures smaller.
            int limit = (int) (dm.heightPixels * maxHeightRatio);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
