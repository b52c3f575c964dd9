/*
 * Device card for a BH4010 that shows a connect button and a status, and drives the connection
 * through a BH4010Manager shared per address. bind() stores the address and a permission callback.
 * It then replaces any other manager type registered under that address in
 * AllDeviceManager.rfcommManagers with a BH4010Manager, and moves this view's callback to that
 * manager. While attached, the view is registered with ConnectObservable and the manager, and it
 * unregisters from both when detached. Connections start from the button (manual) or from
 * notify(true) (automatic), and onConnected and onDisconnected swap the button and status on the
 * UI thread.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ItemDeviceBh4010Binding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.caltavo.BatteryInfo

class BH4010View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
),
    DeviceEventListener,
    ConnectObservable.ConnectListener {
    var binding: ItemDeviceBh4010Binding
    /**
     * Resolved lazily on first use, which only the automatic path in connect() reaches.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    private var address: String = ""

    private var manager: BH4010Manager? = null
    private val device = Device.BH4010
    /**
     * Set by bind(). It receives whether the connect is automatic, plus the action to run once
     * permissions allow. Until bind() runs it is null, so connect() then only reports the card
     * event.
     */
    private var checkPermissionAndExecute: ((Boolean, () -> Unit)->Unit)?=null
    private var batteryInfo: BatteryInfo? = null
    init {
        val from = LayoutInflater.from(context)
        binding = ItemDeviceBh4010Binding.inflate(from)
        addView(binding.root)

        binding.btnConnect?.setOnClickListener {
            connect(true)
        }
    }
    /**
     * Does nothing if the manager already has a connected address, and automatic attempts also
     * stop when Bluetooth is off. The card event is reported even when no permission callback is
     * set.
     */
    private fun connect(isManual: Boolean) {
        manager?.takeIf { it.hasConnectedAddress() }?.let {
            return
        }
        if (!isManual && !bluetoothAdapter.isEnabled) {
            return
        }
        // The flag passed is !isManual, so a button press passes false and notify(true) passes
        // true.
        checkPermissionAndExecute?.invoke(!isManual) {
            if (isManual) {
                binding.btnConnect?.setText(R.string.connecting)
            }

            manager?.connectCurrent()
        }
        DeviceEventReporter.reportDeviceCardEnter(device, address)
    }
    fun bind(address: String,checkPermissionAndExecute: (Boolean,()->Unit)->Unit) {
        this.checkPermissionAndExecute = checkPermissionAndExecute
        this.address = address
        // 解除可能已存在的管理器
        var sourceManager = AllDeviceManager.rfcommManagers[address]
        if (sourceManager != null && sourceManager !is BH4010Manager) {
            sourceManager.release3()
            sourceManager = null
        }

        // 创建新的管理器
        if (BH4010Manager::class == BH4010Manager::class && (sourceManager == null || sourceManager !is BH4010Manager)) {
            val bh4010Manager = BH4010Manager(address)
            AllDeviceManager.rfcommManagers[address] = bh4010Manager
            sourceManager = bh4010Manager
        }
        // Drops the callback from any previous manager first, so that after rebinding this view is
        // not registered on two managers.
        manager?.removeBLECallback(this)
        manager = sourceManager as BH4010Manager
        // If the view is not attached yet, onAttachedToWindow adds the callback later instead.
        if (isAttachedToWindow) {
            manager?.addBLECallback(this, true)
        }
    }

    /**
     * ConnectListener callback; only true triggers an automatic connect, and false is ignored.
     */
    override fun notify(isBinded: Boolean) {
        if (isBinded) {
            connect(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        ConnectObservable.addListener(this)
        manager?.addBLECallback(this, true)
    }

    companion object {
        private const val TAG: String = "BH4010View"
    }

    override fun onConnected(address: String) {
        runOnUiThread {
            binding.btnConnect?.visibility = GONE
            binding.tvStatus.setConnected(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "onDetachedFromWindow")
        ConnectObservable.removeListener(this)
        manager?.removeBLECallback(this)
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            binding.btnConnect?.setText(R.string.connect)
            binding.btnConnect?.visibility = VISIBLE
            binding.tvStatus.setConnected(false)
        }
    }
}
