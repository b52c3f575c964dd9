/*
 * Card for a hanging headset bound to one address. bindDevice must run first: it stores the
 * permission callback, obtains the headset manager from AllDeviceManager, registers for connection
 * state and shows the battery value currently held by HeadsetRepository. Connection is attempted
 * from the connect button (forced) or when ConnectObservable reports true (not forced). State
 * callbacks then switch the card between the connect button and the status and battery views.
 * Attach starts the headset service and registers listeners; before bindDevice the manager is null
 * and these calls do nothing.
 */
package cn.dradaria.device.ui2.view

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
import cn.dradaria.device.databinding.ItemDeviceHangBinding
import cn.dradaria.caltavo.BatteryInfo

class HangView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ConnectionStateListener, ConnectObservable.ConnectListener {

    companion object {
        private const val TAG = "HangView"
    }

    var binding: ItemDeviceHangBinding
    private val device = Device.HANG_HEADSET

    private var permissionExecutor: ((Boolean, () -> Unit) -> Unit)? = null
    private var address = ""

    private val bluetoothAdapter by lazy {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        manager.adapter
    }

    /**
     * Null until bindDevice runs; every use goes through a safe call.
     */
    private var headsetManager: HeadsetManager? = null

    fun bindDevice(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        this.permissionExecutor = checkPermissionAndExecute

        this.address = address
        headsetManager = AllDeviceManager.obtainHeadsetManager(device, address)
        headsetManager?.addStateListener(this)

        // Reads only the flow's current value, once; later battery changes are not collected here.
        batteryInfo = HeadsetRepository.getBatteryFlow(address).value
        updateBattery(batteryInfo)
    }

    /**
     * Returns at once if the headset is already connected. A forced attempt from the button skips
     * the adapter-enabled check, and only a forced attempt changes the button text to connecting;
     * onDisconnected sets it back. The report event is sent outside the permission callback, so it
     * fires for each attempt whether or not the callback runs the connect.
     */
    private fun checkDeviceConnect(force: Boolean) {
        val connected = headsetManager?.isHeadsetConnected() ?: false
        if (!connected) {
            if (!force && !bluetoothAdapter.isEnabled) return
            permissionExecutor?.invoke(!force) {
                if (force) {
                    binding.btnConnect?.setText(R.string.connecting)
                }
                headsetManager?.connectHeadset()
            }
            DeviceEventReporter.reportDeviceCardConnect(device, address)
        }
    }

    override fun notify(ison: Boolean) {
        if (ison) {
            checkDeviceConnect(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        headsetManager?.startHeadsetService()
        headsetManager?.addStateListener(this)
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "onDetachedFromWindow")
        headsetManager?.removeStateListener(this)
        ConnectObservable.removeListener(this)
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onReadFailed(address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    override fun onServiceChanged(address: String) {
    }

    /**
     * Runs after the property initializers declared above it, so binding is set before anything
     * reads it. batteryInfo, declared below, is initialized after this block.
     */
    init {
        binding = ItemDeviceHangBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        val button: View? = binding.btnConnect
        button?.setOnClickListener {
            checkDeviceConnect(true)
        }
    }

    private var batteryInfo: BatteryInfo? = null
    /**
     * Not filtered by address, so any connected notification from the manager switches the card to
     * its connected layout.
     */
    override fun onConnected(address: String) {
        runOnUiThread {
            binding.btnConnect?.visibility = View.GONE
            binding.statusView.setConnected(true)
            binding.batteryView?.visibility = View.VISIBLE
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            binding.btnConnect?.setText(R.string.connect)
            binding.btnConnect?.visibility = View.VISIBLE
            binding.statusView.setConnected(false)
            binding.batteryView?.visibility = View.GONE
        }
    }

    /**
     * Index 0 of batteryLevel is taken as the displayed level. Example: a first entry of 85 shows
     * 85, while a missing list (which gives -1) or a first entry of 120 shows unknown. A null info
     * returns before touching the view.
     */
    private fun updateBattery(batteryInfo: BatteryInfo?) {
        val info = batteryInfo ?: return
        val levels = info.batteryLevel
        val level = levels?.getOrNull(0) ?: -1
        val levelLeft = levels?.getOrNull(1) ?: -1
        val levelRight = levels?.getOrNull(2) ?: -1
        runOnUiThread {
            if (level in 0..100) {
                binding.batteryView?.setBatteryLevel(level)
            } else {
                binding.batteryView?.setUnknown()
            }
        }
    }
}
