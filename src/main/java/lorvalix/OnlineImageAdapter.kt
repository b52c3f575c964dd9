/*
 * Shows a list of ImageData items by handing each one to a data-binding layout through its data
 * variable. Every row tap is forwarded with the tapped view and the row position. The adapter
 * keeps no selection or edit state, and all row content comes from the binding layout.
 */
package lorvalix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.dradaria.device.databinding.ChargeOnlineScreenSettingBinding3
import cn.dradaria.device.ui2.charge.adapter.ImageData

class OnlineImageAdapter(
    private val dataList: List<ImageData>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<OnlineImageAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "OnlineImageAdapter"
    }

    interface OnItemClickListener {
        /**
         * view is the tapped row's root view, so the caller can use it, for example as an anchor.
         */
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(val binding: ChargeOnlineScreenSettingBinding3) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChargeOnlineScreenSettingBinding3.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        holder.binding.data = data

        holder.binding.root.setOnClickListener {
            onItemClickListener.onItemClick(it, position)
        }
        // Applies the new data to the views right away rather than on the next frame, so the row
        // is complete before RecyclerView measures it.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = dataList.size
}
