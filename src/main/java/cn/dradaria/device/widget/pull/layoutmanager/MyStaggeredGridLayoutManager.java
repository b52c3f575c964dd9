/*
 * Exposes a staggered grid layout manager through the PullLayoutManager interface, reducing the
 * per-span position arrays it gets back to a single first position and a single last position.
 */
package cn.dradaria.device.widget.pull.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dradaria.device.widget.pull.PullAdapter;

/**
 * Staggered grid variant. The first-position lookup reports only element 0 of the returned array,
 * the last-position lookup reports the largest element, and setPullAdapter ignores the adapter.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements PullLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLastVisibleItemPosition() {
        // Scans every entry of the array from D(null), starting from element 0, and keeps the
        // largest; for {4, 7, 5} the result is 7.
        int[] positions = D(null);
        int last = positions[0];
        for (int position : positions) {
            if (position > last) {
                last = position;
            }
        }
        return last;
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return  A(null)[0];
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns itself, so callers of the interface can reach the underlying RecyclerView layout
        // manager.
        return this;
    }


    @Override
    public void setPullAdapter(PullAdapter adapter) {

    }
}
