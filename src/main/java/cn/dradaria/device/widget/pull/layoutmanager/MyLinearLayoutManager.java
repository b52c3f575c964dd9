/*
 * A linear layout manager that meets the PullLayoutManager contract by forwarding visible-position
 * queries to LinearLayoutManager's own find methods and returning itself as the layout manager. It
 * also lays out extra space beyond the viewport and keeps layout exceptions from propagating.
 */
package cn.dradaria.device.widget.pull.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.widget.pull.PullAdapter;

public class MyLinearLayoutManager extends LinearLayoutManager implements cn.dradaria.device.widget.pull.layoutmanager.PullLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void setPullAdapter(PullAdapter adapter) {
    }

    @Override
    public int getLastVisibleItemPosition() {
        return findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return findFirstVisibleItemPosition();

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // LinearLayoutManager lays out this many extra pixels beyond the visible area on every
        // pass, so items just off screen are prepared before they scroll in.
        return 200;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception thrown by the normal layout pass is printed and discarded rather than
        // reaching the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
