/*
 * Shows a list of Device entries as rows with a name, an image and, only for Device.PA3142_HANDLE,
 * an extra tip line, and forwards row taps to a CategoryItemClickListener. The adapter reads from
 * and writes into the devices list it was given, so the caller and the rows share one list object.
 * setData replaces that list's contents and redraws every row.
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
import cn.dradaria.device.databinding.DeviceItemBinding

class CategoryDeviceAdapter(
    val devices: ArrayList<Device>,
    val listener: CategoryItemClickListener,
) : RecyclerView.Adapter<CategoryDeviceAdapter.DeviceViewHolder>() {

    class DeviceViewHolder(val binding: DeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val context = parent.context
        val binding = DeviceItemBinding.inflate(context.getLayoutInflater(), parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        val binding = holder.binding
        binding.tvDeviceName.text = getString(device.deviceRes)
        // Rows are recycled, so the else branch must hide a tip that an earlier
        // Device.PA3142_HANDLE row may have left visible on this holder.
        if (device.code == Device.PA3142_HANDLE.code) {
            binding.tvDeviceTips.setText(R.string.pa3142_support_tips)
            binding.tvDeviceTips.isVisible = true
        } else {
            binding.tvDeviceTips.isVisible = false
        }
        binding.ivDevice.setImageDrawable(binding.ivDevice.context.getDrawable(device.getDialogImageRes()))
        DarkModeUtil.setForceDarkAllowed(binding.ivDevice, false)

        // Rebinding replaces the listener, so a tap always reports the device now shown in this
        // row, together with the tapped view.
        binding.root.setOnClickListener {
            listener.onItemClickTop(it, device)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Device>) {
        // The shared devices list is cleared before the copy, so list must not be that same list,
        // or nothing would be left to copy.
        devices.clear()
        devices.addAll(list)
        NeoLog.info("CategoryDeviceListdapter", "setData dataList ${devices.size}")
        notifyDataSetChanged()
    }
}
