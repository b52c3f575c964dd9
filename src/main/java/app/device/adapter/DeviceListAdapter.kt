/*
 * Shows a fixed list of SelectItem rows in a RecyclerView, each with an optional mode icon, a text
 * and a check mark. Row clicks are passed to an optional SelectItemAdapter.OnItemClickListener.
 */
package app.device.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter
import app.ui.select.SelectItem
import cn.dradaria.device.databinding.DialogSelectItemBinding2

class DeviceListAdapter(val dataList: List<SelectItem>) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {
    class DeviceViewHolder(val binding: DialogSelectItemBinding2) :
        RecyclerView.ViewHolder(binding.root)

    var clickListener: SelectItemAdapter.OnItemClickListener? = null
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val data = this.dataList[position]
        // modeType is used directly as a drawable resource id, and 0 means the row has no icon.
        holder.binding.dialogIv.visibility = if (data.modeType != 0) View.VISIBLE else View.GONE
        if (data.modeType != 0) {
            holder.binding.dialogIv.setImageResource(data.modeType)
        }
        holder.binding.dialogTvDes.text = data.des
        // Both icons are tinted black on every bind, so a recycled view never keeps another tint.
        ImageViewCompat.setImageTintList(
            holder.binding.dialogIvChecked,
            ColorStateList.valueOf(Color.parseColor("#000000"))
        )
        if (data.checked) {
            holder.binding.dialogIvChecked.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space of the check mark, so text stays aligned
            // between checked and unchecked rows.
            holder.binding.dialogIvChecked.visibility = View.INVISIBLE
        }
        // The listener field is read at click time, so a listener set after binding still fires;
        // position and checked are the values from when this row was bound.
        holder.itemView.setOnClickListener {
            if (this.clickListener != null) {
                this.clickListener?.onItemClick(it, position, data.checked)
            }
        }
        ImageViewCompat.setImageTintList(
            holder.binding.dialogIv,
            ColorStateList.valueOf(Color.parseColor("#000000"))
        )
    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): DeviceViewHolder {
        return DeviceViewHolder(
            DialogSelectItemBinding2.inflate(
                LayoutInflater.from(
                    viewGroup.context
                ), viewGroup, false
            )
        )
    }
}
