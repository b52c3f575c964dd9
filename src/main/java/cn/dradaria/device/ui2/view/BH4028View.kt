/*
 * Shows a connect card for one BH4028 address, backed by a BH4028ManagerV2 from AllDeviceManager.
 * bindAddress picks the manager and stores the permission gate. The connect button and
 * ConnectObservable notices both go through connectDevice, which calls connect only through that
 * gate. While attached, the view is registered as a BLE callback and a connect listener, and the
 * manager's onConnected and onDisconnected toggle the button and status view on the UI thread.
 */
package cn.dradaria.device.ui2.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ble.BleListener
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.databinding.ItemDeviceBinding

@SuppressLint("MissingPermission")
class BH4028View @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), BleListener, ConnectObservable.ConnectListener {
    private val device = Device.BH4028
    var binding: ItemDeviceBinding
    private var address = ""
    /**
     * Null until bindAddress runs; every use is null-safe, so before binding a tap only sends the
     * report.
     */
    private var manager: BH4028ManagerV2? = null
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    /**
     * Permission gate set by bindAddress. It receives a flag and the connect action to run, and
     * connectDevice passes it the inverse of its own skipPermission.
     */
    private var permissionCallback: ((skipPermission: Boolean, callback: () -> Unit) -> Unit)? =
        null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ItemDeviceBinding.inflate(layoutInflater)
        addView(binding.root)

        binding.connectButton?.setOnClickListener {
            connectDevice(true)
        }
    }

    /**
     * skipPermission is true for a button tap and false for an automatic attempt from notify. An
     * automatic attempt quits when the adapter is disabled, while a tap passes false to the gate
     * and also shows the connecting text. The card-connect event is reported whenever the manager
     * is not connected, whether or not the gate runs the action.
     */
    private fun connectDevice(skipPermission: Boolean) {
        val isHeadsetConnected = manager?.isBluetoothConnected() ?: false
        if (!isHeadsetConnected) {
            if (!skipPermission && !bluetoothAdapter.isEnabled) {
                return
            }
            permissionCallback?.invoke(!skipPermission) {
                if (skipPermission) {
                    binding.connectButton?.setText(R.string.connecting)
                }
                manager?.connect(address, true)
            }
            DeviceEventReporter.reportDeviceCardConnect(device, address)
        }
    }

    fun bindAddress(address: String, checkPermissionAndExecute: (skipPermission: Boolean, callback: () -> Unit) -> Unit) {
        permissionCallback = checkPermissionAndExecute
        this.address = address
        // Drops this view from the previous manager before switching, so a rebound card stops
        // getting the old address's callbacks. Registering here only when attached leaves the
        // unattached case to onAttachedToWindow.
        manager?.removeCallback(this)
        manager = AllDeviceManager.obtainBH4028Manager(Device.BH4028, address)
        if (isAttachedToWindow) {
            manager?.addBLECallback(this, true)
        }
    }

    /**
     * Only a true notice starts an attempt, and it runs with skipPermission false.
     */
    override fun notify(connected: Boolean) {
        if (connected) {
            connectDevice(false)
        }
    }

    override fun onConnected(address: String) {
        runOnUiThread {
            binding.connectButton?.visibility = View.GONE
            binding.statusView.setConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            binding.connectButton?.setText(R.string.connect)
            binding.connectButton?.visibility = View.VISIBLE
            binding.statusView.setConnected(false)
        }
    }

    /**
     * Connect notices and manager callbacks arrive only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.i(TAG, "AttachToWindow")
        // 注册连接监听
        ConnectObservable.addListener(this)
        manager?.addBLECallback(this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.i(TAG, "onDetachedFromWindow")
        // 取消连接监听
        ConnectObservable.removeListener(this)
        manager?.removeCallback(this)
    }

    companion object {
        private const val TAG = "BH4028View"
    }
}
