/*
 * Binds a list of wiki categories to item views showing a name and an image, and reports taps to a
 * listener. onCreateViewHolder inflates the item binding. onBindViewHolder fills it from dataList
 * and installs a click handler, which reads listener only when tapped.
 */
package cn.dradaria.device.ui2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemWikiCategoryLandBinding
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.utils.ImageLoaderAdapter
import device.wiki.ItemCallback

class WikiListAdapter(val dataList: List<WikiListData>) :
    RecyclerView.Adapter<WikiListAdapter.WikiViewHolder>() {

    /**
     * Read at click time, so it may be set or replaced after items are bound; while it is null,
     * taps do nothing.
     */
    var listener: ItemCallback? = null

    override fun onBindViewHolder(holder: WikiViewHolder, position: Int) {
        with(holder) {
            val data = dataList[position]
            with(binding) {
                tvDeviceName.text = data.classifyName
                ImageLoaderAdapter.displayImageRoundDisplayOptions(
                    data.getUrl, ivDevice, R.color.trans
                )
                // 点击时回调当前设置的监听
                root.setOnClickListener {
                    listener?.onItemResult(data.id, data.classifyName, position)
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiViewHolder {
        return WikiViewHolder(
            ItemWikiCategoryLandBinding.inflate(
                parent.context.getLayoutInflater(), parent, false
            )
        )
    }

    /**
     * Keeps the binding so that binding can reach the item's views without lookups.
     */
    class WikiViewHolder(val binding: ItemWikiCategoryLandBinding) : RecyclerView.ViewHolder(
        binding.root
    )

}
