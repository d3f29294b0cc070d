/*
 * Navigation menu view that stacks its item views vertically from the top, each one spanning the
 * full width. Measuring divides the offered height by the number of visible items to get a
 * per-item size, which FullHeightNavigationView items then fill. In shifting label mode, the
 * selected item is measured first, and its height sets the spec for the others. The gravity lives
 * in one FrameLayout.LayoutParams object that both the constructor and setMenuGravity apply to the
 * view.
 */
package app.navigation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 支持设置 Gravity 的 navigation view
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class GravityNavigationView extends NavigationBarMenuView {
    public final FrameLayout.LayoutParams layoutParams
            = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public GravityNavigationView(@NonNull Context context) {
        super(context);

        // The default is top and horizontally centered inside a FrameLayout parent.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public NavigationBarItemView createNavigationBarItemView(@NonNull Context context) {
        return new FullHeightNavigationView(context);
    }

    public int getMenuGravity() {
        return layoutParams.gravity;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        int menuCount = getChildCount();
        int width = r - l;
        for (int i = 0; i < menuCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The second argument reads top before the += runs, because Java evaluates
                // arguments left to right, so each visible child sits directly below the previous
                // one; GONE children take no space.
                child.layout(0, top, width, top += child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int menuHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getMenu().getVisibleItems().size();
        final int height;

        // Shifting mode only matters with two or more items; with zero or one item, every child
        // gets the same per-item spec.
        if (count > 1 && isShifting(getLabelVisibilityMode(), count)) {
            height = measureWithSelectedItem(widthMeasureSpec, menuHeight, count);
        } else {
            height = measureOtherChildren(widthMeasureSpec, menuHeight, count, null);
        }

        // Width takes the full offered size; height is the sum of the children's measured heights,
        // resolved against the parent's spec.
        int width = resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0);
        setMeasuredDimension(width, resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    public boolean isTopGravity() {
        return (layoutParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    public final int measureWithSelectedItem(int widthMeasureSpec, int menuHeight, int count) {
        View selectedView = getChildAt(getSelectedItemPosition());
        int height = 0;
        // getChildAt returns null when the selected position has no child; then nothing is
        // subtracted, and every child is measured as one of the others.
        if (selectedView != null) {
            int itemMeasureSpec = computeItemMeasureSpec(widthMeasureSpec, menuHeight, count);
            height = measureChildHeight(selectedView, widthMeasureSpec, itemMeasureSpec);
            menuHeight -= height;
            count--;
        }
        height += measureOtherChildren(widthMeasureSpec, menuHeight, count, selectedView);
        return height;
    }

    public final int computeItemMeasureSpec(int widthMeasureSpec, int menuHeight, int count) {
        // Example: menuHeight 600, count 4 and width 200 give an item height of 150 and a spec of
        // 150; with width 120 the spec is 120. Math.max keeps a count of 0 from dividing by zero.
        int itemHeight = (int) (menuHeight / Math.max(1, count));
        int itemWidth = MeasureSpec.getSize(widthMeasureSpec);
        int minWidth = Math.min(itemWidth, itemHeight);
        return MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.UNSPECIFIED);
    }

    public final int measureOtherChildren(
            int widthMeasureSpec, int menuHeight, int count, View selectedView) {
        int menuItemMeasureSpec = computeItemMeasureSpec(widthMeasureSpec, menuHeight, count);
        // When a selected view is passed, each other child gets an UNSPECIFIED spec sized to the
        // selected view's measured height, so the remaining menuHeight and count do not change
        // that spec.
        int menuItemHeight = selectedView == null
                ? computeItemMeasureSpec(widthMeasureSpec, menuHeight, count)
                : MeasureSpec.makeMeasureSpec(selectedView.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
        int height = 0;
        int menuViewCount = getChildCount();

        // Loops over all children rather than only the visible menu items; GONE children add 0
        // through measureChildHeight without being measured.
        for (int i = 0; i < menuViewCount; i++) {
            View otherView = getChildAt(i);
            if (otherView != selectedView) {
                height += measureChildHeight(otherView, widthMeasureSpec, menuItemHeight);
            }
        }

        return height;
    }

    /**
     * 测量子 View 的高度
     */
    public final int measureChildHeight(View child, int widthMeasureSpec, int heightMeasureSpec) {
        if (child.getVisibility() == View.GONE) {
            return 0;
        }
        child.measure(widthMeasureSpec, heightMeasureSpec);
        return child.getMeasuredHeight();
    }

    public void setMenuGravity(int menuGravity) {
        // The params are reapplied only when the gravity changes, since setLayoutParams requests a
        // new layout pass.
        if (layoutParams.gravity != menuGravity) {
            layoutParams.gravity = menuGravity;
            setLayoutParams(layoutParams);
        }
    }
}
