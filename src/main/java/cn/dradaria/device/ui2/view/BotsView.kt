/*
 * Shows a connect card with battery levels for one Autobots headset address, backed by a
 * HeadsetManager from AllDeviceManager. bindAddress selects the manager, stores the permission
 * gate and paints the battery levels stored in HeadsetRepository. The connect button and
 * ConnectObservable notices both go through connectDevice. While attached, the view starts the
 * headset service and listens for connection state, and onConnected and onDisconnected swap the
 * connect button for the battery layout on the UI thread.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.databinding.DeviceBotsItemBinding
import cn.dradaria.caltavo.BatteryInfo

class BotsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), ConnectObservable.ConnectListener, ConnectionStateListener {
    private val device = Device.AUTOBOTS_HEADSET
    var binding: DeviceBotsItemBinding
    private var address = ""
    private var headsetManager: HeadsetManager? = null
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    private var permissionCallback: ((skipPermission: Boolean, callback: () -> Unit) -> Unit)? =
        null

    /**
     * Written only in bindAddress, from the flow's current value; this view does not collect later
     * emissions.
     */
    private var batteryInfo: BatteryInfo? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DeviceBotsItemBinding.inflate(layoutInflater)
        addView(binding.root)

        binding.connectButton?.setOnClickListener {
            connectDevice(true)
        }
    }

    /**
     * A button tap passes skipPermission true. A notify call passes false, which stops when the
     * adapter is disabled and skips the connecting text. The gate gets the inverse flag, and the
     * report is sent whenever the headset is not connected.
     */
    private fun connectDevice(skipPermission: Boolean) {
        val isHeadsetConnected = headsetManager?.isHeadsetConnected() ?: false
        if (!isHeadsetConnected) {
            if (!skipPermission && !bluetoothAdapter.isEnabled) {
                return
            }
            permissionCallback?.invoke(!skipPermission) {
                if (skipPermission) {
                    binding.connectButton?.setText(R.string.connecting)
                }
                // connectHeadset takes no address; its target is whatever headset the manager was
                // obtained for in bindAddress.
                headsetManager?.connectHeadset()
            }
            DeviceEventReporter.reportDeviceCardConnect(device, address)
        }
    }

    /**
     * Adds the state listener here so it is set even when the view is already attached. The
     * battery refresh shows the levels stored for the address and does nothing while none are.
     */
    fun bindAddress(address: String, checkPermissionAndExecute: (skipPermission: Boolean, callback: () -> Unit) -> Unit) {
        permissionCallback = checkPermissionAndExecute
        this.address = address
        headsetManager = AllDeviceManager.obtainHeadsetManager(device, address)
        headsetManager?.addStateListener(this)
        batteryInfo = HeadsetRepository.getBatteryFlow(address).value
        updateBattery(batteryInfo)
    }

    override fun notify(connected: Boolean) {
        if (connected) {
            connectDevice(false)
        }
    }

    /**
     * These ConnectionStateListener callbacks are left empty; the card reacts only to onConnected
     * and onDisconnected.
     */
    override fun onDataReceived(address: String) {
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onServiceChanged(address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onReadFailed(address: String) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.i(TAG, "AttachToWindow")
        // 开启服务
        headsetManager?.startHeadsetService()
        // 注册连接状态
        headsetManager?.addStateListener(this)
        // 注册连接监听
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.i(TAG, "onDetachedFromWindow")
        // 取消连接状态
        headsetManager?.removeStateListener(this)
        // 取消连接监听
        ConnectObservable.removeListener(this)
    }

    override fun onConnected(address: String) {
        runOnUiThread {
            binding.connectButton?.visibility = View.GONE
            binding.statusView.setConnected(true)
            // The battery layout is shown only while connected; its values come from the last
            // updateBattery call.
            binding.batteryLayout?.visibility = View.VISIBLE
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            binding.connectButton?.setText(R.string.connect)
            binding.connectButton?.visibility = View.VISIBLE
            binding.statusView.setConnected(false)
            binding.batteryLayout?.visibility = View.GONE
        }
    }

    /**
     * Indices 0, 1 and 2 of batteryLevel feed the left, right and box indicators. A missing list
     * or index becomes -1, and any value outside 0..100 shows unknown. For example, [80, 101]
     * gives left 80 and right unknown. The box is also unknown, and its battery and image become
     * INVISIBLE, which keeps their space in the layout. A null value leaves every indicator as it
     * was.
     */
    private fun updateBattery(value: BatteryInfo?) {
        if (value == null) {
            return
        }
        val levels = value.batteryLevel
        val second = levels?.getOrNull(0) ?: -1
        val third = levels?.getOrNull(1) ?: -1
        val four = levels?.getOrNull(2) ?: -1
        runOnUiThread {
            if (second in 0..100) {
                binding.leftBattery?.batteryLevel = second
            } else {
                binding.leftBattery?.setUnknown()
            }
            if (third in 0..100) {
                binding.rightBattery?.batteryLevel = third
            } else {
                binding.rightBattery?.setUnknown()
            }
            if (four in 0..100) {
                binding.boxBattery?.batteryLevel = four
                binding.boxBattery?.visibility = View.VISIBLE
                binding.boxImage?.visibility = View.VISIBLE
            } else {
                binding.boxBattery?.setUnknown()
                binding.boxBattery?.visibility = View.INVISIBLE
                binding.boxImage?.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "BotsView"
    }
}
