/*
 * Lists the strings in mArrayList as recent-search rows, with force dark turned off on each row. A
 * click listener is set once per holder. The clicked position is read at click time and passed,
 * with its string, to the OnItemClickListener.
 */
package cn.dradaria.neostore.viewadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.databinding.ItemRecentSearchBinding

class StringListAdapter(
    val mArrayList: ArrayList<String>,
    val onRecyclerClickViewListener: OnItemClickListener,
) :
    RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {

    interface OnItemClickListener {
        /**
         * 列表项点击事件
         *
         * @param view     点击的列表视图
         * @param position 被点击的列表项位置
         * @param item     被点击的列表项数据
         */
        fun onItemClick(view: View, position: Int, item: String)
    }

    inner class StringViewHolder(val binding: ItemRecentSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set in init so that recycled holders are not given a new listener on each bind.
            itemView.setOnClickListener {
                onItemClick(this@StringListAdapter, this, it)
            }
        }
    }

    companion object {
        private fun onItemClick(adapter: StringListAdapter, holder: StringViewHolder, view: View) {
            // adapterPosition follows later inserts and removals; NO_POSITION, as for a row
            // already removed, skips the callback.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            adapter.onRecyclerClickViewListener.onItemClick(holder.itemView, position, adapter.mArrayList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding = ItemRecentSearchBinding.inflate(
            parent.context.getLayoutInflater(),
            parent,
            false
        )
        DarkModeUtil.setForceDarkAllowed(binding.root, false)
        return StringViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: StringViewHolder, position: Int) {
        // Changes to mArrayList show only after the adapter is notified.
        viewHolder.binding.recentSearchContent.text= mArrayList[position]
    }

    override fun getItemCount() = mArrayList.size

}
