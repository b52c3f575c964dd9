/*
 * Shows a mouse card that connects over Bluetooth and cycles the mouse's light modes. bindDevice
 * must run first: it stores the permission gate and the address, then fetches or creates the
 * MouseManagerV3 kept in AllDeviceManager.oneManagers and registers this view for its callbacks.
 * Prev and next only send a wrapped mode index to the device. The label changes when the device
 * reports a mode back through onCommandNotify or onCommandWriteOrRead, which set index. Connection
 * callbacks and ConnectObservable availability, filtered by currAddress, switch between the
 * connect button and the mode row.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import device.common.LightDeviceContract
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ItemDeviceMouseBinding
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.neostore.ContextHolder

import kotlin.jvm.JvmOverloads

/**
 * 鼠标视图
 */
class MouseView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    LightDeviceContract, ConnectObservable.ConnectListener {

    companion object {
        private const val TAG = "MouseView"
    }

    private val device = Device.MOUSE

    private val binding: ItemDeviceMouseBinding

    /**
     * Mode names, loaded on first use; lastIndex bounds the prev/next wrap and size bounds the
     * label lookup.
     */
    private val arr by lazy {
        ContextHolder.getContextResources().getStringArray(R.array.mouse_modes)
    }

    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Null until bindDevice runs, so every call on it before then is skipped by the safe calls.
     */
    private var mouseManager: MouseManagerV3? = null

    /**
     * Mode last reported by the device, read as an unsigned byte (0 to 255); only the two command
     * callbacks change it.
     */
    private var index = 0

    /**
     * Gate set by bindDevice; it gets whether the current action is consumed, plus the connect
     * step to run once permission allows.
     */
    private var permissionCallback: ((consumeCurrentAction: Boolean, nextAction: () -> Unit) -> Unit)? =
        null

    /**
     * Empty until bindDevice; connect and disconnect events for any other address are ignored.
     */
    protected var currAddress: String = ""

    init {
        binding = ItemDeviceMouseBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        binding.btnConnect?.setOnClickListener {
            requestConnect(true)
        }

        binding.btnPrev?.setOnClickListener {
            // Steps back with wrap-around: with four modes and index 0, newIndex becomes 3. Only
            // that one byte is sent; index itself waits for the device's reply.
            var newIndex = index - 1
            if (newIndex < 0)
                newIndex = arr.lastIndex
            mouseManager?.sendResponse(byteArrayOf(newIndex.toByte()))
        }
        binding.btnNext?.setOnClickListener {
            var newIndex = index + 1
            if (newIndex > arr.lastIndex)
                newIndex = 0
            mouseManager?.sendResponse(byteArrayOf(newIndex.toByte()))
        }

        // Shows arr[0] at start, since index is 0, unless the array is empty.
        updateModeOnUi()
    }

    private fun updateModeOnUi() {
        runOnUiThread {
            // A reported byte beyond the list, such as 7 with four modes, leaves the previous
            // label in place.
            if (index < 0 || index >= arr.size) {
                return@runOnUiThread
            }
            binding.tvLightMode?.text = arr[index]
        }
    }

    /**
     * Does nothing when already connected. showConnecting is true for a button tap and false for
     * an automatic attempt; the automatic case is dropped while Bluetooth is off and is passed to
     * the gate as consumeCurrentAction. The event is reported whether or not the gate later runs
     * the connect step, and with no gate set nothing connects.
     */
    private fun requestConnect(showConnecting: Boolean) {
        val isConnected = mouseManager?.isCurrConnected() ?: false
        if (!isConnected) {
            if (!showConnecting && !bluetoothAdapter.isEnabled) {
                return
            }
            permissionCallback?.invoke(!showConnecting) {
                if (showConnecting) {
                    binding.btnConnect?.setText(cn.dradaria.device.R.string.connecting)
                }
                mouseManager?.connect()
            }
            DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
        }
    }

    /// Manager 是否已经连接上
    fun isManagerConnected(): Boolean {
        return mouseManager?.isCurrConnected() ?: false
    }

    /**
     * Only a change to available triggers a silent connect attempt; false is ignored.
     */
    override fun notify(available: Boolean) {
        if (available) {
            requestConnect(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow ${mouseManager} ${currAddress}")
        // These registrations are undone in onDetachedFromWindow. A card that is re-attached
        // therefore registers again and asks the device for its current light mode.
        mouseManager?.addBLECallback(this, true)
        mouseManager?.queryLightMode(true)
        ConnectObservable.addListener(this)
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info(TAG, "onCommandNotify ${cUUID} ${value.toHexString()}")
        // An empty payload has no mode byte, so it is dropped before value[0] is read.
        if (value.isEmpty()) return
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    // Read unsigned, so a byte 0xFF gives 255 rather than -1; updateModeOnUi then
                    // bounds-checks it.
                    index = value[0].toUnsignedInt()
                    updateModeOnUi()
                }
            }
        }
    }

    override fun onCommandWriteOrRead(
        sUUID: String,
        cUUID: String,
        value: ByteArray
    ) {
        NeoLog.info(TAG, "onCommandWriteOrRead ${cUUID} ${value.toHexString()}")
        if (value.isEmpty()) return
        if (sUUID == "ab95af4f-9286-ae37-f91e-c0c7d486e779") {
            when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    index = value[0].toUnsignedInt()
                    updateModeOnUi()
                }
            }
        }
    }

    override fun onConnected(address: String) {
        if (currAddress != address) return
        NeoLog.info(TAG, "onConnected ${address}")
        // View changes are posted to the UI thread because this callback may arrive on another
        // thread.
        runOnUiThread {
            binding.btnConnect?.visibility = View.GONE
            binding.tvStatus.setConnected(true)
            binding.llLightMode?.visibility = View.VISIBLE
            updateModeOnUi()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "DetachToWindow ${mouseManager} ${currAddress}")
        mouseManager?.removeBLECallback(this)
        ConnectObservable.removeListener(this)
    }

    override fun onDisconnected(address: String) {
        if (currAddress != address) return
        NeoLog.info(TAG, "onDisconnected ${address}")
        // Resets the button text, since requestConnect may have changed it to the connecting
        // string.
        runOnUiThread {
            binding.btnConnect?.run {
                this.setText(cn.dradaria.device.R.string.connect)
                this.visibility = View.VISIBLE
            }
            binding.tvStatus.setConnected(false)
            binding.llLightMode?.visibility = View.GONE
        }
    }

    fun bindDevice(
        address: String,
        checkPermissionAndExecute: (consumeCurrentAction: Boolean, nextAction: () -> Unit) -> Unit
    ) {
        this.permissionCallback = checkPermissionAndExecute
        currAddress = address
        // A stored manager of another type is released and dropped, so only a MouseManagerV3 can
        // carry on to the next steps.
        var manager = AllDeviceManager.oneManagers[address]
        manager?.run {
            if (this is MouseManagerV3) {
            } else {
                release2()
                manager = null
            }
        }

        // A manager for which needsReplacing() is true is not reused. Clearing it here makes the
        // next step create a fresh manager and replace the map entry.
        if (manager?.needsReplacing() == true) {
            manager?.release2()
            manager = null
        }


        // The subject is MouseManagerV3::class, so the MouseManagerV3 branch is the one that runs.
        // It creates a manager when none was kept and stores it under the address, replacing any
        // earlier entry.
        when (MouseManagerV3::class) {
            ScreenManagerV3::class -> {
                if (manager == null || manager !is MouseManagerV3) {
                    val newManager = ScreenManagerV3.create(address)
                    manager = newManager
                    AllDeviceManager.oneManagers.put(address, newManager)
                } else {
                }
            }
            KeyboardManagerV3::class -> {
                if (manager == null || manager !is MouseManagerV3) {
                    val newManager = KeyboardManagerV3.create(address)
                    manager = newManager
                    AllDeviceManager.oneManagers.put(address, newManager)
                } else {
                }
            }
            MouseManagerV3::class -> {
                if (manager == null || manager !is MouseManagerV3) {
                    val newManager = MouseManagerV3.create(address)
                    manager = newManager
                    AllDeviceManager.oneManagers.put(address, newManager)
                } else {
                }
            }
            ChargeManager::class -> {
                if (manager == null || manager !is MouseManagerV3) {
                    val newManager = ChargeManager(address)
                    manager = newManager
                    AllDeviceManager.oneManagers.put(address, newManager)
                } else {
                }
            }
        }
        // The cast holds because, after the branch above, manager is either the kept
        // MouseManagerV3 or the new one.
        mouseManager = manager as MouseManagerV3
        // Registers right away, so callbacks can arrive before the view is attached.
        mouseManager?.addBLECallback(this)
    }

    override fun onMtuChanged(mtu: Int) {

    }
}
