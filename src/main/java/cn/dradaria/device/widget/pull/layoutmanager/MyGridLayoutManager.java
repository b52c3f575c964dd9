/*
 * Adapts the grid layout manager to the PullLayoutManager contract, so pull-list code can ask for
 * visible positions and reach the RecyclerView layout manager through one interface.
 */
package cn.dradaria.device.widget.pull.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.widget.pull.PullAdapter;
import cn.dradaria.device.widget.pull.PullAdapterWrapper;

public class MyGridLayoutManager extends GridLayoutManager implements cn.dradaria.device.widget.pull.layoutmanager.PullLayoutManager {


    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);

    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setPullAdapter(PullAdapter adapter) {
        // Wraps the given adapter in a PullAdapterWrapper built with the result of M(), and passes
        // the wrapper to W instead of the raw adapter.
        W(new PullAdapterWrapper(adapter, M()));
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

        // Returns itself, since this object already is the RecyclerView layout manager behind the
        // interface.
        return this;
    }

}
