/*
 * Turns each CheckableItem into a freshly inflated radio-style label for a FlowLayout tag group,
 * showing its name and selected state.
 */
package cn.dradaria.game.adapter

import android.view.LayoutInflater
import android.view.View
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.device.databinding.ItemCommonRadioItemBinding
import cn.dradaria.device.entity.CheckableItem
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class CheckableTagAdapter(
    var tagList: List<CheckableItem>,
) : TagAdapter<CheckableItem>(tagList) {

    /**
     * Inflates a new view on every call, so nothing is reused. Force-dark is turned off on the
     * label so dark mode leaves its colours alone. The text comes from tagList[position] while the
     * selection state comes from t.
     */
    override fun getView(parent: FlowLayout, position: Int, t: CheckableItem): View {
        val binding = ItemCommonRadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val item = tagList[position]
        DarkModeUtil.setForceDarkAllowed(binding.tagText, false)
        binding.tagText.text = item.name()
        binding.tagText.isSelected = t.selected
        return binding.root
    }

}
