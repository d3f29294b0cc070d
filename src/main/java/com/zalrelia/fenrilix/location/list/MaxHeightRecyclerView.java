/*
 * A RecyclerView whose height can be capped by a styled attribute, so a list grows with its rows
 * only up to a limit. The attribute is read once in the XML constructors, and onMeasure applies
 * the cap on every measure pass.
 */
package com.zalrelia.fenrilix.location.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;

public class MaxHeightRecyclerView extends RecyclerView {


    /**
     * The cap in pixels. At 0 or below there is no cap, which is always the case for the
     * one-argument constructor because it never reads attributes.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 of the MaxHeightRecyclerView styleable array. The current value is the default
        // when the attribute is absent, and a match_parent or wrap_content value comes back
        // negative, which leaves the list uncapped.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int actualSpec = heightSpec;
        if (maxHeight > 0) {
            // For example, with maxHeight 300 and a parent spec of EXACTLY 800, the list is
            // measured AT_MOST 300, so it stays shorter than 300 when it holds few rows.
            int limit = maxHeight;
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightSpec));
            }
            actualSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, actualSpec);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);

    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs);

    }

}
