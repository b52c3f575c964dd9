/*
 * Spaces grid RecyclerView items evenly: the horizontal gap is split between neighbouring columns
 * so each item loses the same width, mirrored for right-to-left layouts, and rows after the first
 * get a top gap.
 */
package cn.dradaria.commonui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final String tag = "GridSpaceItemDecoration";
    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Falls back to the layout position; when neither is known, outRect is left untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
        }
        // Assumes each item fills exactly one span; a spanCount of zero makes this modulo throw
        // ArithmeticException.
        int column = position % spanCount;
        if (parent.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = column * spacing / spanCount;
            outRect.left = spacing - (column + 1) * spacing / spanCount;
        } else {
            // With spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10
            // and 10, and column 2 gets 20 and 0. Each gap between neighbours totals 30, and every
            // item gives up 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Every row except the first gets the vertical spacing on top
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
