/*
 * Attached once to each video topic row's nested list by MobileGameGridViewAdapter; both callbacks
 * only forward to the base class.
 */
package cn.dradaria.neogamecenter.adapter

import androidx.recyclerview.widget.RecyclerView

class ScrollListener: RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
