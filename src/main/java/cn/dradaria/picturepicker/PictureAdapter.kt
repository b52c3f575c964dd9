/*
 * Shows picked images in grid cells, with an extra trailing "add" cell while fewer than six
 * entries exist. Each bound position shows either the add layout or the image, loaded through
 * Glide. The add layout is used when the position is past the list end or the entry's uri is null.
 * Both a tap on the cell and a tap on its delete icon go to OnItemActionListener with the position
 * passed at bind time. The listener owns the list and decides what that position means.
 */
package cn.dradaria.picturepicker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PictureAdapter(
    private val dataList: List<PickedUri>,
    val listener: OnItemActionListener
) : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    interface OnItemActionListener {
        fun onDeleteClick(position: Int)
        fun onItemClick(position: Int)
    }

    // Converts dp to px using the context's display density; returns the input when no resources are available
    fun dpToPixels(dp: Float, context: Context?): Float {
        context?.resources?.let {
            return it.displayMetrics.density * dp
        }
        return dp
    }

    override fun getItemCount(): Int {
        // The extra slot is the add cell, and it is dropped once the list reaches six. For
        // example, 3 entries give 4 cells with the add cell at index 3, while 6 entries give
        // exactly 6 cells.
        return if (dataList.size < 6) {
            dataList.size + 1
        } else {
            dataList.size
        }
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        // This is null for the add cell (position == dataList.size) and also for any entry whose
        // uri is null, so both cases render as "add".
        val uri = if (dataList.isNotEmpty() && position <= dataList.size - 1) {
            dataList[position]
        } else {
            null
        }?.uri
        if (uri == null) {
            holder.layoutAdd.visibility = View.VISIBLE
            // The add icon is tinted gray on every bind, because recycled holders may carry a
            // different tint.
            ImageViewCompat.setImageTintList(holder.addImageView, ColorStateList.valueOf(Color.parseColor("#999999")))
            holder.imageView.visibility = View.GONE
            holder.deleteView.visibility = View.GONE
        } else {
            holder.layoutAdd.visibility = View.GONE
            holder.imageView.visibility = View.VISIBLE
            holder.deleteView.visibility = View.VISIBLE
            // The image is center-cropped into the cell first and then given 4dp rounded corners,
            // converted to pixels with this view's density.
            Glide.with(holder.imageView)
                .load(uri)
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCorners(dpToPixels(4f, holder.imageView.context).toInt())
                        )
                )
                .into(holder.imageView)
        }
        // The listeners are reassigned on every bind so that a recycled holder reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }
        holder.deleteView.setOnClickListener {
            listener.onDeleteClick(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        return PictureViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select, parent, false)
        )
    }

    class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions require item_select to contain all four ids. Otherwise inflation
         * of a holder throws.
         */
        val layoutAdd: View = view.findViewById(R.id.ll_add)!!
        val addImageView: ImageView = view.findViewById(R.id.iv_add_img)!!
        val imageView: ImageView = view.findViewById(R.id.iv_img)!!
        val deleteView: ImageView = view.findViewById(R.id.iv_delete)!!
    }
}
