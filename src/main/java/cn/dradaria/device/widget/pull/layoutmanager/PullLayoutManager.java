/*
 * Lets pull-list code pass in a PullAdapter, query the first and last visible positions, and reach
 * the underlying RecyclerView layout manager.
 */
package cn.dradaria.device.widget.pull.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.widget.pull.PullAdapter;

public interface PullLayoutManager {

    void setPullAdapter(PullAdapter adapter);
    int getLastVisibleItemPosition();
    int getFirstVisibleItemPosition();
    RecyclerView.LayoutManager getLayoutManager();

}
