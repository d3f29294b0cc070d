/*
 * RecyclerView decoration that reserves room for a divider drawable to the right of and below
 * items and paints it there, taking the drawable from the theme's listDivider attribute.
 * getItemOffsets asks getSpanCount, isLastRow and isLastColumn where an item sits in a
 * GridLayoutManager or StaggeredGridLayoutManager grid, and trims the right or bottom offset at
 * the grid's edge. onDraw then paints bars below and beside the attached children. For any other
 * layout manager both edge checks return false, so every item gets both offsets.
 */
package app.feature;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.NonNull;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;

    public DividerDecoration(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS); // 取出配置好的divider
        this.divider = styledAttributes.getDrawable(0);
        // recycle must come after getDrawable, since a recycled TypedArray can no longer be read.
        styledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent); // spanCount 表示Recyclerview 列数
        // Needs an adapter set on the parent; this is the adapter's total count, not the number of
        // attached children.
        int childCount = parent.getAdapter().getItemCount(); // childCount 代表总的 item数量

        // The checks run in this order, so an item that is in both the last row and the last
        // column still gets a right offset and no bottom one.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) { // 如果是最后一行，则不需要绘制底部 divider
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight()); // 如果是最后一列，则不需要绘制右侧divider
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    // 绘制纵向 item 分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        // Stops one short of the end, so the last attached child gets no bar under it. Each bar
        // runs from the child's left margin edge to one divider width past its right margin,
        // covering the corner where it meets the bar at the child's right.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // 绘制横向 item 分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        // Every attached child here, including the last, gets a bar at its right, one divider
        // width wide and as tall as the child plus its top and bottom margins.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // 获取Recyclerview 列数
    public final int getSpanCount(RecyclerView parent) {
        // Stays -1 for other layout managers; the edge checks never reach their modulo then,
        // because they test the same two types.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public final boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, positions 2, 5 and 8 give (position + 1) % 3 == 0 and so end a row.
            if ((position + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // 1 is StaggeredGridLayoutManager.VERTICAL, where spans are columns; in horizontal
            // mode the trailing partial group counts as the last column instead.
            if (orientation == 1) {
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (position >= childCount) return true;
            }
        }
        return false;
    }

    public final boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rounds the count down to whole rows: with 3 spans and 7 items the cut is 6, so only
            // position 6 is in the last row.
            childCount = childCount - childCount % spanCount;
            if (position >= childCount) return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == 1) {
                childCount = childCount - childCount % spanCount;
                if (position >= childCount)
                    return true;
            } else if ((position + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    public void setDivider(@NonNull Drawable divider) {
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }
}
