/*
 * Supplies the tag views for a flow layout of commodity options, inflating one shared radio-style
 * item per entry with versionName as its label and versionSelected as its highlighted state, so
 * the look of a selection comes only from the item data.
 */
package cn.dradaria.game.adapter

import android.view.LayoutInflater
import android.view.View
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.device.databinding.ItemCommonRadioItemBinding
import cn.dradaria.device.entity.CommondityItem
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class CommodityFlowAdapter(tagList: List<CommondityItem>) : TagAdapter<CommondityItem>(tagList) {
    var tags: List<CommondityItem> = tagList

    override fun getView(parent: FlowLayout, position: Int, item: CommondityItem): View {
        val inflater = LayoutInflater.from(parent.context)
        // The label is read from tags at this position, while the selected state comes from the
        // item argument passed in by TagAdapter.
        val commondityItem = tags[position]
        val binding = ItemCommonRadioItemBinding.inflate(inflater, parent, false)
        DarkModeUtil.setForceDarkAllowed(binding.tagText, false)

        binding.tagText.text = commondityItem.versionName.toString()
        binding.tagText.setSelected(item.versionSelected)
        return binding.root
    }
}
