/*
 * Shows a list of ImageData items, each with a picture, a caption and an overlay icon. The overlay
 * is either a selection marker or a delete button, depending on edit mode. onBindViewHolder reads
 * the shared flags selectionEnabled and isEditMode together with each item's selected flag. A row
 * tap first calls selectItem, which changes the selected flags on the items in dataList and
 * refreshes only the affected rows, and then notifies the listener. The adapter keeps the caller's
 * list, so selection changes are made on the same ImageData objects the caller holds.
 */
package lorvalix

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.device.R
import cn.dradaria.device.ui2.charge.adapter.ImageData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

class ImageAdapter(
    private val dataList: List<ImageData>,
    val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    companion object {
        private const val TAG = "ImageAdapter"
    }

    /**
     * onItemClick fires for every row tap, including row 0, after any selection change;
     * onDeleteClick fires only in edit mode and never for row 0.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_img)
        val topView: ImageView = view.findViewById(R.id.view_top)
        val topDeleteView: ImageView = view.findViewById(R.id.view_top_delete)
        val text: TextView = view.findViewById(R.id.tv)
    }

    /**
     * When false, taps leave selection unchanged and no row shows the selected icon, but items
     * keep their selected flags; setting it does not rebind rows by itself.
     */
    var selectionEnabled = true

    /**
     * Assigning this directly does not refresh visible rows; toggleEditMode and exitEditMode also
     * call notifyDataSetChanged.
     */
    var isEditMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_charge_screen_setting, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = dataList[position]
        val uri = data.uri
        if (uri == null) {
            holder.image.setImageResource(R.drawable.ic_pick)
        } else {
            loadImage(holder.image, uri)
        }
        holder.text.text = data.text

        if (isEditMode) {
            // The delete icon appears only for rows after 0 whose item has local set; for example,
            // row 2 with local true shows it, while row 2 with local false does not.
            holder.topDeleteView.visibility = if (position == 0 || !data.local) View.GONE else View.VISIBLE
            holder.topDeleteView.setImageResource(R.drawable.icon_edit_mode_delete)
            holder.topView.visibility = View.GONE
        } else {
            holder.topDeleteView.visibility = View.GONE
            holder.topView.visibility = View.VISIBLE

            if (selectionEnabled && data.selected && position != 0) {
                holder.topView.setImageResource(R.drawable.icon_selected)
            } else {
                // The icon is cleared explicitly because a recycled holder may still show the
                // marker from an earlier bind.
                holder.topView.setImageBitmap(null)
            }
        }

        holder.topDeleteView.setOnClickListener {
            // The edit-mode check runs again at tap time, so a stale listener does nothing once
            // edit mode is off.
            if (isEditMode && position != 0) {
                onItemClickListener.onDeleteClick(position)
            }
        }

        holder.view.setOnClickListener {
            // Row 0 is never selected, yet its tap still reaches onItemClick on the next line.
            if (selectionEnabled && position != 0) {
                selectItem(position)
            }
            onItemClickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    private fun loadImage(imageView: ImageView, imageUri: Uri) {
        // CenterCrop runs before RoundedCorners, so the 8dp radius, converted to pixels for this
        // view's context, rounds the cropped image.
        Glide.with(imageView)
            .load(imageUri)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(8f, imageView.context))))
            .into(imageView)
    }

    /**
     * Keeps selection single. The target is set and always notified, and any other selected item
     * is cleared and notified. For example, if item 1 is selected and selectItem(3) is called,
     * rows 3 and 1 are redrawn. An index outside the list only clears the others.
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

    fun toggleEditMode() {
        isEditMode = !isEditMode
        // Every visible row's overlay depends on isEditMode, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        isEditMode = false
        notifyDataSetChanged()
    }
}
