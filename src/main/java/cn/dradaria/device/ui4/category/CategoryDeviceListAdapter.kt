/*
 * Fills CategoryDeviceItemBinding rows from a Device list. Each row gets the device name, the
 * image from getDialogImageRes and, just for Device.PA3142_HANDLE, a visible support tip, and
 * tapping a row calls the listener's onItemClickTop. Rows are read straight from the devices
 * constructor argument, which setData empties and refills in place before a full
 * notifyDataSetChanged.
 */
package cn.dradaria.device.ui4.category

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.databinding.CategoryDeviceItemBinding

class CategoryDeviceListAdapter(
    val devices: ArrayList<Device>,
    val listener: CategoryItemClickListener,
) : RecyclerView.Adapter<CategoryDeviceListAdapter.DeviceListViewHolder>() {

    class DeviceListViewHolder(val binding: CategoryDeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val context = parent.context
        val binding = CategoryDeviceItemBinding.inflate(context.getLayoutInflater(), parent, false)
        return DeviceListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val device = devices[position]
        val binding = holder.binding
        binding.tvDeviceName.text = getString(device.deviceRes)
        // Devices are matched by code, not by identity. The hide in the else branch clears a tip
        // that a recycled holder kept from a PA3142 row.
        if (device.code == Device.PA3142_HANDLE.code) {
            binding.tvDeviceTips.setText(R.string.pa3142_support_tips)
            binding.tvDeviceTips.isVisible = true
        } else {
            binding.tvDeviceTips.isVisible = false
        }
        binding.ivDevice.setImageDrawable(binding.ivDevice.context.getDrawable(device.getDialogImageRes()))
        DarkModeUtil.setForceDarkAllowed(binding.ivDevice, false)

        // The listener is set on every bind, so the captured device matches the row after
        // recycling.
        binding.root.setOnClickListener {
            listener.onItemClickTop(it, device)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Device>) {
        // The list object handed to the constructor is cleared and refilled in place, so the
        // caller sees the new contents too.
        devices.clear()
        devices.addAll(list)
        NeoLog.info("CategoryDeviceListdapter", "setData dataList ${devices.size}")
        notifyDataSetChanged()
    }
}
