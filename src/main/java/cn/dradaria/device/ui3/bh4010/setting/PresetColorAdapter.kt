/*
 * Binds a list of PresetColor entries to colour swatches in a RecyclerView. Each row tints its
 * image from the entry's colour string and shows the check mark only for checked entries. A tap
 * passes the row's position, view and entry to the OnColorClickListener. setData refills the same
 * ArrayList given to the constructor and then redraws every row, so getColors keeps returning that
 * one list object.
 */
package cn.dradaria.device.ui3.bh4010.setting

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.databinding.PresetColorItemBinding
import cn.dradaria.device.entity.PresetColor

class PresetColorAdapter(
    private val colors: ArrayList<PresetColor>,
    private val listener: OnColorClickListener
) : RecyclerView.Adapter<PresetColorAdapter.ColorViewHolder>() {

    /**
     * @return 颜色列表
     */
    fun getColors(): ArrayList<PresetColor> {
        return colors
    }

    /**
     * @return 实现颜色item点击事件的类
     */
    fun getListener(): OnColorClickListener {
        return listener
    }

    interface OnColorClickListener {
        fun onColorClick(position: Int, view: View, color: PresetColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val context = parent.context
        val inflater = context.getLayoutInflater()
        val binding = PresetColorItemBinding.inflate(inflater, parent, false)

        return ColorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]

        holder.binding.apply {

            // INVISIBLE rather than GONE keeps the check mark's space, so checked and unchecked
            // rows share one layout size.
            if (color.checked) {
                selectedColorImage.visibility = View.VISIBLE
            } else {
                selectedColorImage.visibility = View.INVISIBLE
            }

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot parse, so every entry needs a
            // parsable color.
            ViewCompat.setBackgroundTintList(colorImage, ColorStateList.valueOf(Color.parseColor(color.color)))

            // The click reports the position and entry captured at this bind; setData's full
            // rebind gives each row fresh values.
            root.setOnClickListener { v: View -> listener.onColorClick(position, v, color) }


            DarkModeUtil.setForceDarkAllowed(colorImage, false)
        }
    }

    class ColorViewHolder(val binding: PresetColorItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    public fun setData(dataList: List<PresetColor>) {
        /**
         * Clearing first makes dataList replace the old entries instead of being appended to them.
         */
        this.colors.clear()
        this.colors.addAll(dataList)
        NeoLog.info("PresetColorListAdapter","setData dataList ${this.colors.size}")
        notifyDataSetChanged()
    }

}
