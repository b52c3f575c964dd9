/*
 * Computes per-item spacing for a GridLayoutManager grid whose items may use a span size other
 * than one, and can optionally add the full gap on the outer edges. The column count and column
 * index come from the item's span layout params. The left and right shares are split so items keep
 * equal widths, and they are swapped for right-to-left layouts.
 */
package cn.dradaria.device.ui4;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.neostore.view.NopaddingView;

public class GridSpacingItemDecorationEx extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    public static final String TAG = "GridSpacingItemDecorationEx";
    public GridSpacingItemDecorationEx(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views of this type get no offsets at all, not even bottom spacing.
        if (view  instanceof NopaddingView) {  // 不进行间隙设置
            NeoLog.i(TAG, "view is NopaddingView");
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        // This cast requires a GridLayoutManager; params from another layout manager would throw
        // ClassCastException.
        GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = gridLayoutParams.getSpanIndex();
        int spanSize = gridLayoutParams.getSpanSize();

        int column;

        // Assumes all items in a row share one span size; with spanCount 4 and spanSize 2 there
        // are 2 columns, and spanIndex 2 maps to column 1.
        int spanNumber = spanCount/spanSize;
        column = spanIndex/spanSize;

        NeoLog.i(TAG, " position =" + position + " spanIndex " + spanIndex + " spanSize = " + spanSize+ " column = "+column + " spanCount = " + spanNumber);
        boolean isRtl = (parent.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        if (includeEdge) {
            // With 2 columns and spacing 20, column 0 gets left 20 and right 10, and column 1 gets
            // left 10 and right 20, so both outer edges and the inner gap measure 20.
            outRect.left = spacing - column * spacing / spanNumber;
            outRect.right = (column + 1) * spacing / spanNumber;
            if (isRtl) {
                int temp = outRect.left;
                outRect.left = outRect.right;
                outRect.right = temp;
            }
            // Only positions below spanNumber get a top gap, which matches the first row only when
            // earlier items use the same span size.
            if (position < spanNumber) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same 2-column case gives 0 and 10, then 10 and 0, leaving a 20
            // gap between items and none at the sides.
            outRect.left = column * spacing / spanNumber;
            outRect.right = spacing - (column + 1) * spacing / spanNumber;
            if (isRtl) {
                int temp = outRect.left;
                outRect.left = outRect.right;
                outRect.right = temp;
            }
            outRect.bottom = spacing; // item bottom
            NeoLog.i(TAG, " pos " + position + " outRect.left = " + outRect.left + " outRect.right = " + outRect.right + " outRect.top = " + outRect.top + " spacing = " + spacing);
        }
    }
}
