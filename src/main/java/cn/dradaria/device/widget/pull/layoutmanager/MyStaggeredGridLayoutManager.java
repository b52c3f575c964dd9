package cn.dradaria.device.widget.pull.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dradaria.device.widget.pull.PullAdapter;

/**
 * Staggered grid variant. Position lookups report only element 0 of the returned array, and
 * setPullAdapter ignores the adapter.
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
        return D(null)[0];
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return  A(null)[0];
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }


    @Override
    public void setPullAdapter(PullAdapter adapter) {

    }
}
