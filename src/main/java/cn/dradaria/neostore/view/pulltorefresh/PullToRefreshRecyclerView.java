/*
 * Adapts the pull-to-refresh base to a RecyclerView by creating the list and deciding, from the
 * first and last attached child views, when a pull may start at either end. A pull from the start
 * is allowed when the adapter is missing or empty, or when the first child is adapter position 0
 * and its top is not above the list's top. A pull from the end needs a non-empty adapter, a last
 * attached child at or past the adapter's last index, and that child's bottom within the list's
 * bottom.
 */
package cn.dradaria.neostore.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.neostore.utils.NeoLog;

public class PullToRefreshRecyclerView  extends PullToRefreshBase<RecyclerView> {
    private static final String TAG = "PullToRefreshRecyclerView";
    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }


    /**
     * 判断第一个item是否完全可见
     */
    private boolean isFirstItemVisible() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();

        if (null == adapter || adapter.getItemCount() == 0) {
            NeoLog.info(TAG, "in isFirstItemVisible, null adapter or count is 0");
            // An empty list counts as being at the top, so pull-to-refresh still works when there
            // are no items.
            return true;
        }

        final int firstVisiblePosition = getFirstVisiblePosition();

        if (firstVisiblePosition == 0) {
            // Compares the child's top with the RecyclerView's own getTop value; equal or below
            // counts as visible.
            return getRefreshableView().getChildAt(0).getTop() < getRefreshableView().getTop()
                    ? false : true;
        }

        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    private boolean isLastItemVisible() {
        final RecyclerView.Adapter adapter = getRefreshableView().getAdapter();

        if (null == adapter || adapter.getItemCount() == 0) {
            NeoLog.info(TAG, "in isLastItemVisible, null adapter or count is 0");
            // Unlike the start check, an empty list never allows a pull from the end.
            return false;
        }

        final int lastItemPosition = getLastVisiblePosition();
        NeoLog.info(TAG, "last visible item position: " + lastItemPosition + ", count=" + adapter.getItemCount());
        int last = adapter.getItemCount() -1;
        // For example, with 10 items the last index is 9, so a last visible position of 8 fails
        // here.
        if (last > lastItemPosition) {
            return false;
        }
        // Check if the last visible list position item is in bounds...
        final View lastVisibleChild = getRefreshableView().getChildAt(
                getRefreshableView().getChildCount() - 1);

        NeoLog.debug(TAG,"lastView=" + lastVisibleChild);
        if (lastVisibleChild == null) {
            return false;
        }

        NeoLog.debug(TAG,"lastView, bottom=" + lastVisibleChild.getBottom() + ", refreshBottom=" + getRefreshableView().getBottom());

        NeoLog.debug(TAG,"lastView show: "+(lastVisibleChild.getBottom() <= getRefreshableView().getBottom()));
        return (lastVisibleChild.getBottom() <= getRefreshableView().getBottom());
    }

    @Override
    protected boolean isReadyForPullEnd(){
        return isLastItemVisible();
    }
    /**
     * 获得第一个可见item的position
     */
    private int getFirstVisiblePosition(){
        View firstView = getRefreshableView().getChildAt(0);
        // Returns -1 when no child is attached.
        return firstView == null ? -1 : getRefreshableView().getChildAdapterPosition(firstView);
    }

    /**
     * 获得最后一个position
     */
    private int getLastVisiblePosition(){
        View lastView = getRefreshableView().getChildAt(getRefreshableView().getChildCount()-1);
        NeoLog.debug(TAG,"getLastVisiblePosition:" + getRefreshableView().getChildAdapterPosition(lastView));
        return lastView == null ? -1 : getRefreshableView().getChildAdapterPosition(lastView);
    }
}
