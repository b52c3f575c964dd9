/*
 * Shows a list of ItemState entries in a RecyclerView, one row per entry with its label and a
 * check icon shown only when the entry is enabled. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder, which also forwards row clicks to listener.
 */
package app.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.device.R

class SelectItemAdapter(val dataList: List<ItemState>) :
    RecyclerView.Adapter<SelectItemAdapter.ItemViewHolder>() {

    /**
     * Set from outside; while null, row clicks do nothing.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int, st: Boolean)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.dialog_tv_des)
        val checkedIcon: ImageView = itemView.findViewById(R.id.dialog_iv_checked)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val currentItem = dataList[position]
        holder.description.text = currentItem.label
        // GONE frees the icon's space in the row.
        holder.checkedIcon.visibility =
            if (currentItem.isEnabled) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Reports the position and enabled flag captured when this row was bound.
            listener?.onItemClick(it, position, currentItem.isEnabled)
        }
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.dialog_select_item,
            viewGroup, false
        )
        return ItemViewHolder(itemView)
    }
}
