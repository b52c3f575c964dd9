/*
 * Backs a list of ImageData items through a view-binding layout, with a picture, a title and an
 * overlay icon that is either a red selection marker or a delete button. onBindViewHolder reads
 * the flags selectionEnabled and isEditMode and each item's selected flag. A row tap goes through
 * selectItem, which changes the selected flags in the shared dataList and redraws only the changed
 * rows, before the listener is told. enterEditMode and exitEditMode switch both flags together, so
 * selection is turned off exactly while edit mode is on.
 */
package lorvalix

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemChargeScreenSettingV4Binding
import cn.dradaria.device.ui2.charge.adapter.ImageData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

class ImageAdapterV4(
    private val dataList: List<ImageData>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ImageAdapterV4.ViewHolder>() {

    companion object {
        private const val TAG = "ImageAdapterV4"
    }

    /**
     * onItemClick fires for each row tap, including row 0; onDeleteClick fires only in edit mode
     * and never for row 0.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    class ViewHolder(val binding: ItemChargeScreenSettingV4Binding) : RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * When false, no row shows the selected marker and taps do not change selection, but the item
     * flags stay as they are.
     */
    var selectionEnabled = true

    /**
     * Assigning this directly does not rebind rows; use enterEditMode or exitEditMode, which also
     * refresh the list.
     */
    var isEditMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChargeScreenSettingV4Binding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        val uri = data.uri
        if (uri == null) {
            // A null uri shows the placeholder drawable and skips Glide.
            holder.binding.shapeableImage.setImageResource(R.drawable.ic_pick_v4)
        } else {
            // allowForceDark(false) is applied only on the path that loads a picture, not on the
            // placeholder path.
            holder.binding.shapeableImage.allowForceDark(false)
            loadImage(holder.binding.shapeableImage, uri)
        }
        holder.binding.titleText.text = data.text

        if (isEditMode) {
            // The delete icon shows only for rows after 0 whose item has local true; row 0 and
            // items with local false stay hidden.
            holder.binding.viewTopDelete.visibility = if (position == 0 || !data.local) View.GONE else View.VISIBLE
            holder.binding.viewTopDelete.setImageResource(R.drawable.ic_delete_v4)
            holder.binding.viewTop.visibility = View.GONE
        } else {
            holder.binding.viewTopDelete.visibility = View.GONE
            holder.binding.viewTop.visibility = View.VISIBLE
            if (selectionEnabled && data.selected && position != 0) {
                holder.binding.viewTop.setImageResource(R.drawable.icon_red_selected_v4)
            } else {
                // The marker is cleared because a recycled holder may still show the icon from a
                // previous bind.
                holder.binding.viewTop.setImageBitmap(null)
            }
        }

        holder.binding.viewTopDelete.setOnClickListener {
            // The edit-mode check is repeated at tap time, so a listener bound during edit mode
            // does nothing after edit mode ends.
            if (isEditMode && position != 0) {
                onItemClickListener.onDeleteClick(position)
            }
        }

        holder.binding.root.setOnClickListener {
            // Row 0 never becomes selected, but its tap is still passed to onItemClick.
            if (selectionEnabled && position != 0) {
                selectItem(position)
            }
            onItemClickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    private fun loadImage(imageView: ImageView, imageUri: Uri) {
        // The image is cropped first and then given 4dp rounded corners, converted to pixels with
        // the view's context.
        Glide.with(imageView)
            .load(imageUri)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(4f, imageView.context))))
            .into(imageView)
    }

    /**
     * Enforces single selection: the target row is set and always redrawn, and any other selected
     * item is cleared and redrawn. For example, with item 2 selected, selectItem(4) redraws rows 4
     * and 2.
     */
    fun selectItem(selectedPosition: Int) {
        dataList.forEachIndexed { index, data ->
            if (selectedPosition == index) {
                data.selected = true
                notifyItemChanged(index)
            } else if (data.selected) {
                data.selected = false
                notifyItemChanged(index)
            }
        }
    }

    val selectedItem: ImageData?
        get() = dataList.firstOrNull { it.selected }

    fun exitEditMode() {
        isEditMode = false
        selectionEnabled = true
        // Selection is re-enabled together with leaving edit mode, and all rows are rebound so
        // markers return.
        notifyDataSetChanged()
    }

    fun enterEditMode() {
        isEditMode = true
        // Selection is switched off while editing, so markers hide and taps only reach the
        // listener; all rows are rebound.
        selectionEnabled = false
        notifyDataSetChanged()
    }
}
