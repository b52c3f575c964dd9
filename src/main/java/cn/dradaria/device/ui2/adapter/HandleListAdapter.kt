/*
 * Shows a list of Bluetooth devices for connecting a handle, marking the row the user tapped and
 * the rows that are already connected. The host sets selectedAddress, and optionally
 * selectedDevice, then must refresh the list, because getView reads both on every bind along with
 * the connection state from the handle manager. Each row's look depends on two things. If its
 * address equals selectedAddress, it shows as connecting and isEnabled disables it. If the handle
 * manager reports it connected, it shows a checked box instead.
 */
package cn.dradaria.device.ui2.adapter

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder

/**
 *  Description:  The adapter of connecting handle device
 */
class HandleListAdapter(val devices: List<BluetoothDevice>) : BaseAdapter() {
    /**
     * Picks the row label. When null, the Bluetooth name is kept. HANDLE uses its resource only
     * when the name is empty. Any other value always replaces the name with its resource.
     */
    var selectedDevice: Device? = null
    var selectedAddress = "" // 用户选择的设备地址

    /**
     * Puts selectedAddress back to its initial value; the list must be refreshed before rows drop
     * the connecting state.
     */
    fun clearSelectedAddress() {
        selectedAddress = ""
    }

    /**
     * Builds the list of every device address and checks whether selectedAddress is among them;
     * repeated addresses make no difference.
     */
    fun containsSelectedAddress(): Boolean {
        val deviceAddressList = devices.map { it.address }
        return deviceAddressList.contains(selectedAddress)
    }

    override fun getCount(): Int = devices.size

    /**
     * getOrNull gives null for a position outside the list instead of throwing.
     */
    override fun getItem(position: Int): Any? = devices.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: HandleListAdapter.ViewHolder
        // A recycled row brings its holder in the tag; a new row stores its holder there so later
        // reuse skips the view lookups.
        if (convertView == null) {
            val context = ContextHolder.getContext()
            view =
                inflateLayout(context = context, layoutId = R.layout.handle_list_item, null, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        // If no device is found, the view is returned unbound and keeps whatever a recycled row
        // last showed.
        val device = (getItem(position) as? BluetoothDevice) ?: return view
        var name = device.name
        val address = device.address
        // 判断当前设备是否已经连接
        val handleManager = AllDeviceManager.obtainHandleManager()
        val isDeviceConnected = handleManager.isDeviceConnected(address)

        // Example: with selectedDevice null and an empty name, the label becomes the
        // unknown-device string. With a non-HANDLE selectedDevice, the Bluetooth name is ignored.
        viewHolder.nameView?.let {
            if (selectedDevice == null) {
                if (TextUtils.isEmpty(name)) {
                    name = getStringValue(R.string.handle_unknown_device)
                }
            } else if (selectedDevice == Device.HANDLE) {
                if (name.isNullOrEmpty()) {
                    name = getStringValue(selectedDevice!!.deviceRes)
                }
            } else
                name = getStringValue(selectedDevice!!.deviceRes)
            it.text = "$name"
        }

        // 展示"正在连接"（连接成功之前）
        if (address == selectedAddress) {
            // 点击了设备
            viewHolder.checkBox?.isChecked = isDeviceConnected
            viewHolder.nameView?.setTextColor(getColor(cn.dradaria.baseres.R.color.handle_conn_ing_v4))
            viewHolder.connectingView?.visibility = View.VISIBLE
        } else {
            // 未点击设备
            viewHolder.checkBox?.isChecked = false
            viewHolder.checkBox?.visibility = View.GONE

            viewHolder.nameView?.setTextColor(getColor(cn.dradaria.baseres.R.color.handle_list_name_v4))
            viewHolder.connectingView?.visibility = View.GONE
        }
        // 已连接则不显示"正在连接"
        if (isDeviceConnected) {
            viewHolder.nameView?.setTextColor(getColor(cn.dradaria.baseres.R.color.handle_list_name_v4))
            viewHolder.checkBox?.isChecked = true
            viewHolder.checkBox?.visibility = View.VISIBLE
            viewHolder.connectingView?.visibility = View.GONE
        } else {
            // 点击选中了的设备
            if (selectedAddress == address) {
                viewHolder.nameView?.setTextColor(getColor(cn.dradaria.baseres.R.color.handle_conn_ing_v4))
                viewHolder.checkBox?.isChecked = false
                viewHolder.checkBox?.visibility = View.GONE
                viewHolder.connectingView?.visibility = View.VISIBLE
            } else {
                viewHolder.nameView?.setTextColor(getColor(cn.dradaria.baseres.R.color.handle_list_name_v4))
                viewHolder.checkBox?.isChecked = false
                viewHolder.checkBox?.visibility = View.GONE
                viewHolder.connectingView?.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * findViewById returns null when the layout lacks an id, so every use goes through a safe
     * call.
     */
    private inner class ViewHolder(itemView: View) {
        var nameView: TextView? = itemView.findViewById(R.id.handle_list_name)
        var checkBox: CheckBox? = itemView.findViewById(R.id.tint_checkbox)
        var connectingView: TextView? = itemView.findViewById(R.id.conn_ing)
    }

    /**
     * The tapped row reports disabled, so it cannot be picked again. A position outside the list
     * gives a null address, which never equals the non-null selectedAddress, so that position
     * stays enabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val item = devices.getOrNull(position)
        val address = item?.address
        return selectedAddress != address
    }

    companion object {
        private const val TAG = "HandleAdapter"
    }
}
