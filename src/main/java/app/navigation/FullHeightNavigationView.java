/*
 * Navigation bar item view that uses the Material navigation item layout and margin. It changes
 * measuring only when the parent offers an UNSPECIFIED height; in that case it grows to the
 * offered size instead of shrinking to its content.
 */
package app.navigation;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 添加了在 UNSPECIFIED 测量模式下会充满给定高度的处理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FullHeightNavigationView extends NavigationBarItemView {

    public FullHeightNavigationView(@NonNull Context context) {
        super(context);
    }

    @DimenRes
    @Override
    public int getItemDefaultMarginResId() {
        return material.R.dimen.navigation_item_default_margin;
    }

    @LayoutRes
    @Override
    public int getItemLayoutResId() {
        return material.R.layout.navigation_item;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // 如果不是 UNSPECIFIED 模式，则不依赖于子 View 的高度，使用现成的即可
        boolean isExact = MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED;
        if (isExact) {
            return;
        }
        // 如果是 UNSPECIFIED 模式，则以 上级提供给当前组件的高度 为基础，并 保证高度不会小于已测量的高度
        int givenHeight = MeasureSpec.getSize(heightSpec);
        // Example: an UNSPECIFIED spec of size 150 with content measured at 96 gives 150, while
        // content measured at 180 keeps 180. resolveSizeAndState returns the size unchanged for an
        // UNSPECIFIED spec.
        int measureHeight = Math.max(getMeasuredHeight(), givenHeight);
        setMeasuredDimension(getMeasuredWidthAndState(), resolveSizeAndState(measureHeight, heightSpec, 0));
    }
}
