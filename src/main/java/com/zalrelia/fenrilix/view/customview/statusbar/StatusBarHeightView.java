/*
 * A linear layout that either takes exactly the system status bar's height or pads its top by that
 * height, chosen by an attribute read once at construction. initAttrs looks up the height and the
 * mode and applies mode 1 as padding, while onMeasure applies mode 0 as a fixed height.
 */
package com.zalrelia.fenrilix.view.customview.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrelia.fenrilix.R;

import androidx.annotation.Nullable;

public class StatusBarHeightView extends LinearLayout {

    public int statusBarHeight;
    public int heightMode;

    //在布局文件中的初始化
    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public final void initAttrs(@Nullable AttributeSet attrs) {
        // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, which leaves statusBarHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (attrs != null) {
            // 获取自定义的属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // The mode stays 0 when the attribute is missing or the attribute set is null.
            heightMode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        if (heightMode == 1) {
            // Only the top padding is replaced and the other three are kept; a mode other than 0
            // or 1 gets neither this padding nor the fixed height.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightMode == 0) {
            int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // Ignores the height spec and the children, so the view is always exactly
            // statusBarHeight tall, which is 0 if the dimension was not found.
            setMeasuredDimension(width, statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }
}
