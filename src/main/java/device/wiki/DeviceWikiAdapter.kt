/*
 * Lists DeviceWikiItem names and highlights the rows whose id equals the stored selection. The
 * selection is held as an item id, not a position, and bindSelection compares it with each row's
 * id to give a highlight background or a transparent one. Tapping a row stores its id, redraws the
 * whole list, then reports id, name and position to listener.
 */
package device.wiki

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemDeviceNameBinding
import cn.dradaria.device.entity.DeviceWikiItem
import cn.dradaria.neostore.ContextHolder

class DeviceWikiAdapter(private val items: List<DeviceWikiItem>) :
    RecyclerView.Adapter<DeviceWikiAdapter.DeviceWikiViewHolder>() {

    class DeviceWikiViewHolder(val binding: ItemDeviceNameBinding) : RecyclerView.ViewHolder(binding.root)
    var listener: ItemCallback? = null

    // Id of the selected item, -1 when nothing is selected
    private var selectedPosition = -1
    /**
     * True until a row is tapped or setSelectedPosition is given a value other than -1.
     */
    fun hasNoSelection() = selectedPosition == -1
    private fun DeviceWikiViewHolder.bindSelection(id: Int) {
        if (selectedPosition == id) {
            binding.titleView.setBackgroundResource(R.drawable.dv_bg_device_detail_item)
        } else {
            binding.titleView.setBackgroundColor(ContextHolder.getColorById(R.color.trans))
        }
    }

    /**
     * Takes an item id, not a position; it does not refresh any views, so the caller must notify
     * the adapter before the change shows.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun onBindViewHolder(holder: DeviceWikiViewHolder, position: Int) {
        val item = items[position]
        val id = item.id
        holder.binding.titleView.text = item.deviceName.orEmpty()
        holder.bindSelection(id)
        holder.binding.root.setOnClickListener {
            setSelectedPosition(id)
            // A full redraw is needed because only the selected id is kept, so the previously
            // highlighted row's position is unknown.
            notifyDataSetChanged()
            listener?.onItemResult(item.id, item.deviceName.orEmpty(), position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceWikiViewHolder {
        val inflater = parent.context.getLayoutInflater()
        val binding = ItemDeviceNameBinding.inflate(inflater, parent, false)
        return DeviceWikiViewHolder(binding)
    }
}
