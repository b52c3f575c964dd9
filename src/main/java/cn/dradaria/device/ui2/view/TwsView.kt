/*
 * Renders a card for a TWS headset. bindAddress() gets the HeadsetManager for the address,
 * subscribes to its state, and paints a battery snapshot from HeadsetRepository. The connect
 * button and auto-connect notifications go through connectIfNeeded() and the caller's permission
 * executor. Connection events for the bound address toggle the connect button, the status text and
 * the battery row. On attach and detach the state listener is re-added and removed only when the
 * manager is an OldBluetoothClientManager, while the ConnectObservable subscription is always
 * added and removed.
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
import cn.dradaria.device.bluetooth.ble.OldBluetoothClientManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.databinding.ItemDeviceTwsBinding
import cn.dradaria.caltavo.BatteryInfo

class TwsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConnectObservable.ConnectListener,
    ConnectionStateListener {

    companion object {
        private const val TAG = "TwsView"
    }

    private val device = Device.TWS_HEADSET

    var binding = ItemDeviceTwsBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        binding.btnConnect?.setOnClickListener { connectIfNeeded(true) }
    }

    /**
     * Returns early while the headset is connected. A tap (tip = true) skips the Bluetooth-enabled
     * check and shows the connecting text. An auto-connect attempt (tip = false) proceeds only
     * with Bluetooth on.
     */
    private fun connectIfNeeded(tip: Boolean) {
        if (headsetManager?.isHeadsetConnected() == true) {
            return
        }
        if (tip || bluetoothAdapter.isEnabled) {
            val action: () -> Unit = {
                if (tip) {
                    binding.btnConnect?.setText(R.string.connecting)
                }
                headsetManager?.connectHeadset()
            }

            // The executor receives !tip and decides whether action, which calls connectHeadset(),
            // runs; the report is sent as soon as the attempt is handed over.
            permissionExecutor?.invoke(!tip, action)
            DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
        }
    }

    private var permissionExecutor: ((Boolean, () -> Unit) -> Unit)? =
        null
    private var batteryInfo: BatteryInfo? = null

    /**
     * Slots 0, 1 and 2 of batteryLevel are left earbud, right earbud and case, and a missing slot
     * or a null list becomes -1. Values outside 0..100 show as unknown. For example, [80, 120]
     * gives left 80 and right unknown, and the missing case slot makes the case level and icon
     * INVISIBLE, which keeps their layout space.
     */
    private fun updateBattery(value: BatteryInfo?) {
        // A null snapshot leaves the current battery views unchanged.
        if (value == null) return

        val battery = value.batteryLevel
        val left = battery?.getOrNull(0) ?: -1
        val right = battery?.getOrNull(1) ?: -1
        val box = battery?.getOrNull(2) ?: -1
        runOnUiThread {
            if (left in 0..100) binding.bvLeft?.setBatteryLevel(left)
            else binding.bvLeft?.setUnknown()

            if (right in 0..100) binding.bvRight?.setBatteryLevel(right)
            else binding.bvRight?.setUnknown()

            if (box in 0..100) {
                binding.bvBox?.setBatteryLevel(box)
                binding.bvBox?.visibility = View.VISIBLE
                binding.ivBox?.visibility = View.VISIBLE
            } else {
                binding.bvBox?.setUnknown()
                binding.bvBox?.visibility = View.INVISIBLE
                binding.ivBox?.visibility = View.INVISIBLE
            }
        }
    }

    fun bindAddress(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        permissionExecutor = checkPermissionAndExecute
        currAddress = address
        // The listener is added immediately, so a view bound while already attached still gets
        // state events.
        headsetManager = AllDeviceManager.obtainHeadsetManager(device, address)
        headsetManager?.also { it.addStateListener(this) }
        // Reads the flow's current value once; this view does not collect later battery updates.
        batteryInfo = HeadsetRepository.getBatteryFlow(address).value
        updateBattery(batteryInfo)
    }


    private var headsetManager: HeadsetManager? = null

    override fun notify(autoConnect: Boolean) {
        NeoLog.info(TAG, "autoConnect ${autoConnect}")
        if (autoConnect) {
            connectIfNeeded(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        // Called on every attach, so the service is started again each time the card returns to a
        // window.
        headsetManager?.startHeadsetService()
        if (headsetManager is OldBluetoothClientManager) {
            (headsetManager as OldBluetoothClientManager).apply {
                addStateListener(this@TwsView)
            }
        }
        ConnectObservable.addListener(this)
    }

    /**
     * The remaining ConnectionStateListener callbacks are empty; only connect and disconnect
     * events change the card.
     */
    override fun onMtuChanged2(address: String) {
    }

    override fun onServiceChanged(address: String) {
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onReadFailed(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    /**
     * Only events whose address matches currAddress update this card.
     */
    override fun onConnected(address: String) {
        if (address != currAddress) return
        // The battery row is visible only while connected; onDisconnected hides it with GONE.
        runOnUiThread {
            binding.btnConnect?.visibility = View.GONE
            binding.tvStatus.setConnected(true)
            binding.clBattery?.visibility = View.VISIBLE
        }
    }

    override fun onDisconnected(address: String) {
        if (address != currAddress) return
        runOnUiThread {
            // Resets the button text, which a tap may have changed to connecting.
            binding.btnConnect?.setText(R.string.connect)
            binding.btnConnect?.visibility = View.VISIBLE
            binding.tvStatus.setConnected(false)
            binding.clBattery?.visibility = View.GONE
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "onDetachedFromWindow")
        if (headsetManager is OldBluetoothClientManager) {
            (headsetManager as OldBluetoothClientManager).apply {
                removeStateListener(this@TwsView)
            }
        }
        ConnectObservable.removeListener(this)
    }

    /**
     * Resolved on the first auto-connect attempt that gets past the connected check.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (this.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    private var currAddress: String = ""
}
