/*
 * Spreads a fixed horizontal gap across grid columns and adds a top gap to every row after the
 * first.
 */
package cn.dradaria.device.ui4;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;
    private final String tag = GridSpaceItemDecoration.class.getSimpleName();

    public GridSpaceItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Column comes from the adapter position, which assumes every item takes one span. With
        // spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0, so each item loses 20 and widths stay equal.
        int column = pos % spanCount;

        // Right-to-left layouts mirror the left and right values.
        if (parent.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = column * spacing / spanCount;
            outRect.left = spacing - (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Positions below spanCount form the first row and get no top gap.
        if (pos >= spanCount) {   //top
            outRect.top = topSpacing;
        }
    }
}
