/*
 * Base card for one BLE device: subclasses supply the view binding, click wiring, connecting text
 * and a manager for an address, while this class drives connection attempts and callback
 * registration. Construction inflates the binding and calls setupListeners; bindAddress must then
 * set the address, the permission hook and the manager, and until it does, connection attempts
 * find no manager to call. Attach and detach add and drop this view with the manager and with
 * ConnectObservable, whose successful notify triggers an automatic connection attempt.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.utils.toHexString

abstract class DefaultBLEView<T : DefaultManager, V : ViewBinding>@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BluetoothDeviceApi, ConnectObservable.ConnectListener {

    protected open var _binding: V? = null
    protected open val deviceType: Device = Device.KEYBOARD
    protected val bluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    /**
     * Supplied by bindAddress; it receives a flag that is true for automatic attempts, together
     * with the block that starts the connection.
     */
    private var checkPermissionAndExecute: ((Boolean, () -> Unit) -> Unit)? = null

    protected var managerV3: T? = null
    protected var currAddress: String
    abstract fun setupListeners()
    abstract fun showConnecting()
    abstract fun obtainManager(address: String): T
    abstract fun createBinding(): V


    init {
        // createBinding runs from this constructor before a subclass's own properties are
        // initialized, so it must use only the context.
        _binding = createBinding()
        addView(binding.root)
        setupListeners()
        currAddress = ""
    }

    protected val binding: V
        get() = _binding!!

    protected fun checkAndConnect(service: Boolean = true) {
        // 如果已经连接，不要进入
        if (managerV3 != null && managerV3!!.isCurrConnected()) {
            return
        }

        // Automatic attempts (service false) give up when Bluetooth is off; a button tap goes on
        // regardless.
        if (!service && !bluetoothAdapter.isEnabled) {
            return
        }
        checkPermissionAndExecute?.invoke(service.not()) {
            if (service) {
                showConnecting()
            }
            managerV3?.connect()
        }
        // Reported for each attempt that passes the checks above, even if the hook is unset or has
        // not yet run the block.
        DeviceEventReporter.reportDeviceCardConnect(deviceType, currAddress)
    }

    fun bindAddress(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        this.checkPermissionAndExecute = checkPermissionAndExecute
        // currAddress is the value onConnected and onDisconnected compare incoming addresses
        // against.
        this.currAddress = address
        managerV3 = obtainManager(address)
        managerV3?.addBLECallback(this)
    }

    fun isConnected(): Boolean {
        return managerV3?.isCurrConnected() ?: false
    }

    companion object {
        private const val TAG = "DefaultBLEView"
    }

    override fun notify(success: Boolean) {
        // Only a successful notification leads to an attempt, and it takes the automatic path,
        // with its Bluetooth check and no connecting text.
        if (success) {
            checkAndConnect(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow ${managerV3}")
        // If the view is attached before bindAddress, managerV3 is null and only the
        // ConnectObservable listener is added.
        managerV3?.addBLECallback(this, true)
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "DetachToWindow ${managerV3}")
        managerV3?.removeBLECallback(this)
        ConnectObservable.removeListener(this)
    }

    override fun onMtuChanged(mtu: Int) {
    }

    override fun onConnected(address: String) {
        if (currAddress != address) {
            return
        }
    }

    override fun onDisconnected(address: String) {
        if (currAddress != address) {
            return
        }
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info(TAG, "onCommandNotify ${cUUID} ${value.toHexString()}")
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info(TAG, "onCommandWriteOrRead ${cUUID} ${value.toHexString()}")
    }

}
