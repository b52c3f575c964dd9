/*
 * Binds one category's scenarios into cards showing mode, device description and message. The card
 * whose id equals ScenarioManager.currentScenarioId is highlighted. Images load through
 * ImageLoaderAdapter, and names without an http prefix resolve from the app assets. Card and image
 * taps go to the listener shared with ScenarioGroupAdapter.
 */
package cn.dradaria.device.scenario

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getContext
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemScenarioItemBinding
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.utils.ImageLoaderAdapter

class ScenarioItemAdapter(
    val scenarios: List<Scenario>,
    val listener: ScenarioGroupAdapter.ScenarioClickListener
) : RecyclerView.Adapter<ScenarioItemAdapter.ScenarioItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScenarioItemViewHolder {
        val binding = ItemScenarioItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
        return ScenarioItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return scenarios.size
    }

    override fun onBindViewHolder(holder: ScenarioItemViewHolder, position: Int) {
        val data = scenarios[position]
        holder.binding.apply {
            tvMode.text = data.mode
            tvDevice.text = data.deviceDes
            tvMsg.text = data.msg
            // Both branches set a background, so a recycled card never keeps a highlight from the
            // item it showed before.
            if (data.id == ScenarioManager.currentScenarioId) {
                root.setBackgroundResource(R.drawable.bg_purple_shape_r8)
            } else {
                root.setBackgroundResource(R.drawable.bg_46_shape_r8)
            }
        }
        val img = "${if (data.img.startsWith("http")) "" else "file:///android_asset/"}${data.img}"
        ImageLoaderAdapter.displayImg(getContext(), img, holder.binding.ivImg, dpToPx(8f, getContext()), false, false, true, true)
        // Listeners are set again on each bind, so they capture the current item rather than one
        // the holder showed earlier.
        holder.binding.ivImg.setOnClickListener {
            listener.onScenarioImageClick(data)
        }
        holder.binding.root.setOnClickListener {
            listener.onScenarioClick(data)
        }
    }

    class ScenarioItemViewHolder(val binding: ItemScenarioItemBinding) : RecyclerView.ViewHolder(binding.root)
}
