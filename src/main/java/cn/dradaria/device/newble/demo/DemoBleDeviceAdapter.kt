/*
 * Backs a RecyclerView of BLE devices in which the device list and a separate set of connected
 * addresses decide how each row is bound. Callers fill the list through setDevices or addDevice
 * and report connection changes through setConnected, which rebinds only the affected row. Binding
 * wires every button to one of the nullable listener properties and passes that row's device. The
 * connect or disconnect choice and the visibility of the control buttons are fixed from the
 * connected set at bind time.
 */
package cn.dradaria.device.newble.demo

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R

/**
 * 演示用蓝牙设备列表适配器。
 * 每个 item 显示设备名称、MAC 地址、连接/断开按钮，
 * 以及制冷开/关、灯光关/炫彩、destroyer 开/关、智能温控开/关、读取全部按钮（仅已连接时可见）。
 */
class DemoBleDeviceAdapter : RecyclerView.Adapter<DemoBleDeviceAdapter.DeviceViewHolder>() {

    /**
     * Source of row order: positions given to the notify calls index into this list. addDevice
     * keeps it unique by address, while setDevices copies the given list as it is.
     */
    private val devices = mutableListOf<BluetoothDevice>()
    /**
     * Connection state is kept by address, apart from devices, so setDevices never clears it. A
     * state can also be recorded before the device's row exists.
     */
    private val connectedAddresses = mutableSetOf<String>()

    /**
     * Each listener defaults to null, and a click with no listener set only logs. Listeners are
     * read at click time, so one assigned later still works for rows that are already bound.
     */
    var connectListener: ((BluetoothDevice) -> Unit)? = null
    var disconnectListener: ((BluetoothDevice) -> Unit)? = null
    var coolingOnListener: ((BluetoothDevice) -> Unit)? = null
    var coolingOffListener: ((BluetoothDevice) -> Unit)? = null
    var lightOffListener: ((BluetoothDevice) -> Unit)? = null
    var lightColorfulListener: ((BluetoothDevice) -> Unit)? = null
    var destroyerOnListener: ((BluetoothDevice) -> Unit)? = null
    var destroyerOffListener: ((BluetoothDevice) -> Unit)? = null
    var smartTempOnListener: ((BluetoothDevice) -> Unit)? = null
    var smartTempOffListener: ((BluetoothDevice) -> Unit)? = null
    var readAllListener: ((BluetoothDevice) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(list: List<BluetoothDevice>) {
        NeoLog.info(TAG, "setData: size=${list.size}")
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends only when no row has the same address, then notifies just the new last position;
     * with 3 rows, for example, the new one is inserted at index 3.
     */
    fun addDevice(device: BluetoothDevice) {
        if (devices.none { it.address == device.address }) {
            NeoLog.info(TAG, "addDevice: ${device.address}")
            devices.add(device)
            notifyItemInserted(devices.size - 1)
        }
    }

    fun setConnected(address: String, connected: Boolean) {
        NeoLog.info(TAG, "setConnected: address=$address, connected=$connected")
        // Set.add and Set.remove report whether the set changed, so repeating the same state, such
        // as two connected=true calls, causes no refresh.
        val changed = if (connected) connectedAddresses.add(address) else connectedAddresses.remove(address)
        if (changed) {
            val index = devices.indexOfFirst { it.address == address }
            NeoLog.info(TAG, "setConnected: address=$address, index=$index, connected=$connected")
            // index is -1 when the address has no row yet; the state is still stored and applies
            // when that row is later bound.
            if (index >= 0) notifyItemChanged(index)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ble_device, parent, false)
        return DeviceViewHolder(view)
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.nameView.text = device.name ?: "Unknown Device"
        holder.addressView.text = device.address
        // The click handler below captures this value, so the row only switches between connect
        // and disconnect when it is rebound, which setConnected triggers through
        // notifyItemChanged.
        val isConnected = connectedAddresses.contains(device.address)
        holder.actionButton.text = if (isConnected) "断开" else "连接"
        holder.actionButton.setOnClickListener {
            NeoLog.info(TAG, "onActionClick: ${device.address}, isConnected=$isConnected")
            if (isConnected) {
                disconnectListener?.invoke(device)
            } else {
                connectListener?.invoke(device)
            }
        }
        // Visibility is set both ways on every bind because a recycled holder keeps the state of
        // the row it last showed.
        holder.coolingOnButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.coolingOffButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.lightOffButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.lightColorfulButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.destroyerOnButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.destroyerOffButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.smartTempOnButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.smartTempOffButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        holder.readAllButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        // Handlers are reassigned on every bind so that a recycled holder calls back with its
        // current device and not the one it displayed before.
        holder.coolingOnButton.setOnClickListener {
            NeoLog.info(TAG, "onCoolingOnClick: ${device.address}")
            coolingOnListener?.invoke(device)
        }
        holder.coolingOffButton.setOnClickListener {
            NeoLog.info(TAG, "onCoolingOffClick: ${device.address}")
            coolingOffListener?.invoke(device)
        }
        holder.lightOffButton.setOnClickListener {
            NeoLog.info(TAG, "onLightOffClick: ${device.address}")
            lightOffListener?.invoke(device)
        }
        holder.lightColorfulButton.setOnClickListener {
            NeoLog.info(TAG, "onLightColorfulClick: ${device.address}")
            lightColorfulListener?.invoke(device)
        }
        holder.destroyerOnButton.setOnClickListener {
            NeoLog.info(TAG, "onDestroyerOnClick: ${device.address}")
            destroyerOnListener?.invoke(device)
        }
        holder.destroyerOffButton.setOnClickListener {
            NeoLog.info(TAG, "onDestroyerOffClick: ${device.address}")
            destroyerOffListener?.invoke(device)
        }
        holder.smartTempOnButton.setOnClickListener {
            NeoLog.info(TAG, "onSmartTempOnClick: ${device.address}")
            smartTempOnListener?.invoke(device)
        }
        holder.smartTempOffButton.setOnClickListener {
            NeoLog.info(TAG, "onSmartTempOffClick: ${device.address}")
            smartTempOffListener?.invoke(device)
        }
        holder.readAllButton.setOnClickListener {
            NeoLog.info(TAG, "onReadAllClick: ${device.address}")
            readAllListener?.invoke(device)
        }
    }

    override fun getItemCount(): Int = devices.size

    /**
     * Looks up each view once per inflated item; a missing id in item_ble_device makes
     * construction throw, since the properties are non-null.
     */
    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_device_name)
        val addressView: TextView = itemView.findViewById(R.id.tv_device_address)
        val actionButton: Button = itemView.findViewById(R.id.btn_action)
        val coolingOnButton: Button = itemView.findViewById(R.id.btn_cooling_on)
        val coolingOffButton: Button = itemView.findViewById(R.id.btn_cooling_off)
        val lightOffButton: Button = itemView.findViewById(R.id.btn_light_off)
        val lightColorfulButton: Button = itemView.findViewById(R.id.btn_light_colorful)
        val destroyerOnButton: Button = itemView.findViewById(R.id.btn_destroyer_on)
        val destroyerOffButton: Button = itemView.findViewById(R.id.btn_destroyer_off)
        val smartTempOnButton: Button = itemView.findViewById(R.id.btn_smart_temp_on)
        val smartTempOffButton: Button = itemView.findViewById(R.id.btn_smart_temp_off)
        val readAllButton: Button = itemView.findViewById(R.id.btn_read_all)
    }

    companion object {
        const val TAG = "DemoBleDeviceAdapter"
    }
}
