/*
 * Shows a mixed RecyclerView list in which each WikiCategoryItem's type picks either a category
 * header row or a device row. getItemViewType returns the item's type; onCreateViewHolder inflates
 * the category layout only for TYPE_CATEGORY (0) and the device layout for any other value;
 * onBindViewHolder then fills whichever holder came back. Clicks go to the two optional
 * ItemCallback listeners, which callers set after construction, with the item's id, title and
 * position.
 */
package device.wiki

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemDeviceWikiBinding
import cn.dradaria.device.databinding.ItemDeviceWikiCategoryBinding
import cn.dradaria.device.utils.ImageLoaderAdapter

class DeviceListAdapter(val items: List<WikiCategoryItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CategoryViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        val binding: ItemDeviceWikiCategoryBinding = ItemDeviceWikiCategoryBinding.bind(v)
    }

    class ItemViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val binding: ItemDeviceWikiBinding = ItemDeviceWikiBinding.bind(v)

    }

    var onCategoryClickListener: ItemCallback? = null
    var onItemClickListener: ItemCallback? = null

    override fun getItemCount(): Int = items.size
    /**
     * The raw type goes straight to onCreateViewHolder, so a value such as 2 still produces a
     * device row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }


    /**
     * The row kind is chosen from the holder's class, not the item type, and click listeners are
     * set again on each bind so a recycled holder reports the item it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]
        if (holder is CategoryViewHolder) {
            holder.binding.tvCTitle.text = item.title
            // Only the arrow image, not the whole header row, fires the category callback; its
            // tint is set to black on every bind.
            val goView = holder.binding.ivGo
            val colorStateList = ColorStateList.valueOf(goView.context.getColor(android.R.color.black))
            ImageViewCompat.setImageTintList(goView, colorStateList)
            goView.setOnClickListener {
                onCategoryClickListener?.onItemResult(item.id, item.title, i)
            }
        } else if (holder is ItemViewHolder) {
            // Device rows use the whole item view as the click target and load the thumbnail from
            // the item's url.
            ImageLoaderAdapter.displayImageRoundDisplayOptions(item.url, holder.binding.thumbnail, R.drawable.dv_bg_wiki_item_card)
            holder.binding.deviceName.text = item.title
            holder.v.setOnClickListener {
                onItemClickListener?.onItemResult(item.id, item.title, i)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == TYPE_CATEGORY) {
            val view = context.inflateLayout(R.layout.item_device_wiki_category, parent, false)
            return CategoryViewHolder(view)
        } else {
            val view = context.inflateLayout(R.layout.item_device_wiki, parent, false)
            return ItemViewHolder(view)
        }
    }

    /**
     * getTypeCategory and getTypeItem expose the private constants so callers can build
     * WikiCategoryItem.type values that match this adapter.
     */
    companion object {
        private val TYPE_CATEGORY = 0
        private val TYPE_ITEM = 1

        fun getTypeCategory(): Int {
            return TYPE_CATEGORY
        }

        fun getTypeItem(): Int {
            return TYPE_ITEM
        }
    }
}
