/*
 * Flow-layout tag adapter that puts each string from tags into its own item_app_tag view and
 * returns that view to the FlowLayout.
 */
package cn.dradaria.neogamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemAppTagBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AppTagAdapter(tags: MutableList<String>) :
    TagAdapter<String>(tags) {
    var tags: MutableList<String>


    init {
        this.tags = tags
    }

    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val inflater = LayoutInflater.from(parent.context)
        // The text comes from tags[position], not from the t parameter. A position past the list's
        // end throws IndexOutOfBoundsException.
        val tag = this.tags.get(position)
        inflater.inflate(R.layout.item_app_tag, parent, false)
        val binding = ItemAppTagBinding.inflate(inflater, parent, false)
        binding.tagText.text = tag
        return binding.root
    }
}
