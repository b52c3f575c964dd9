/*
 * GridLayoutManager that never reports vertical scrolling and turns off predictive item
 * animations; the constructors only pass through to GridLayoutManager.
 */
package cn.dradaria.neostore.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class WarpContentGridLayoutManager extends GridLayoutManager {

    public WarpContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WarpContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WarpContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means the RecyclerView does no vertical scrolling of its own, whatever
        // the height of the grid.
        return false;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, item changes get simple animations instead of predictive ones.
        return false;
    }

}
