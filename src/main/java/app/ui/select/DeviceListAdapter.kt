/*
 * Shows SelectItem entries in a RecyclerView, one row per item, with its text and a check mark
 * that is visible only when the item is checked. Row taps go to an optional listener set from
 * outside. The adapter never changes the checked state itself, so the listener's owner must update
 * the items and refresh the list.
 */
package app.ui.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter
import cn.dradaria.device.R

class DeviceListAdapter(val dataList: List<SelectItem>) : RecyclerView.Adapter<DeviceListAdapter.ItemViewHolder>() {

    /**
     * Setter is private, so the listener can only be set through setOnItemClickListener.
     */
    var itemClickListener: SelectItemAdapter.OnItemClickListener? = null
        private set

    fun setOnItemClickListener(listener: SelectItemAdapter.OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvDes.text = item.des
        holder.tvChecked.visibility = if (item.checked) View.VISIBLE else View.GONE
        // Captures the position at bind time and passes it to the listener; with no listener set,
        // a tap does nothing.
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.onItemClick(
                view, position, item.checked
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDes: TextView = itemView.findViewById(R.id.dialog_tv_des)
        val tvChecked: ImageView = itemView.findViewById(R.id.dialog_iv_checked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_select_item, parent, false)
        return ItemViewHolder(view)

    }
}
