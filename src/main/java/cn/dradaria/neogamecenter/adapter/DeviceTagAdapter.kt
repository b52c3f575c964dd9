/*
 * Flow-layout tag adapter that renders each string in tags as an item_app_device_tag view and sets
 * its text on tagView.
 */
package cn.dradaria.neogamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemAppDeviceTagBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class DeviceTagAdapter(tags: MutableList<String>) :
    TagAdapter<String>(tags) {
    var tags: MutableList<String>

    init {
        this.tags = tags
    }

    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val context = parent.getContext();
        val mInflater = LayoutInflater.from(context);
        // The label is read from tags by position rather than from t. An out-of-range position
        // throws IndexOutOfBoundsException.
        val tag = this.tags.get(position)
        mInflater.inflate(R.layout.item_app_device_tag, parent, false)
        val binding = ItemAppDeviceTagBinding.inflate(mInflater, parent, false)
        binding.tagView.text = tag

        return binding.root;
    }
}
