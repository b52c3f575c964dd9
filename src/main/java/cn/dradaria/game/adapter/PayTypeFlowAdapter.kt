/*
 * Supplies the tag views for a flow layout of payment types, inflating the shared radio-style item
 * for each entry with its name as the label and its selected flag as the highlighted state.
 */
package cn.dradaria.game.adapter

import android.view.LayoutInflater
import android.view.View
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.device.databinding.ItemCommonRadioItemBinding
import cn.dradaria.device.entity.PayType
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class PayTypeFlowAdapter(tagList: List<PayType>) : TagAdapter<PayType>(tagList) {
    var tags: List<PayType> = tagList

    override fun getView(parent: FlowLayout, position: Int, item: PayType): View {
        val inflater = LayoutInflater.from(parent.context)
        val payType = tags[position]
        val binding = ItemCommonRadioItemBinding.inflate(inflater, parent, false)
        DarkModeUtil.setForceDarkAllowed(binding.tagText, false)
        binding.tagText.text = payType.name
        // Selection is read from the item argument, while the label comes from tags at this
        // position.
        binding.tagText.setSelected(item.selected)
        return binding.root
    }
}
