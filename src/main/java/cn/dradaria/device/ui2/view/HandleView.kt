/*
 * Shows connection status for the handle device pair, whose left and right addresses come from the
 * handle manager provided by AllDeviceManager. When ConnectObservable reports true, it tries to
 * connect each side that is not yet connected, passing each request through the permission
 * callback set by the host. Connection callbacks from the handle manager drive the status label,
 * which reads connected while at least one side is connected. Listeners are registered on attach
 * and removed on detach.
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
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.databinding.ItemDeviceHandleBinding

class HandleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), BleConnectorCallbacks, ConnectObservable.ConnectListener {

    companion object {
        private const val TAG = "HandleView"
    }

    var binding: ItemDeviceHandleBinding
    private val device = Device.HANDLE

    /**
     * Set by setCheckPermissionCallback; while it is null, no connection attempt is made.
     */
    private var permissionExecutor: ((Boolean, () -> Unit) -> Unit)? = null

    private val bluetoothAdapter by lazy {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        manager.adapter
    }
    /**
     * Evaluated on every access, so each use goes through AllDeviceManager.obtainHandleManager()
     * rather than a cached reference.
     */
    private val handleManager
        get() = AllDeviceManager.obtainHandleManager()


    init {
        binding = ItemDeviceHandleBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    fun setCheckPermissionCallback(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        permissionExecutor = checkPermissionAndExecute
    }

    /**
     * A non-forced attempt stops when the Bluetooth adapter is off. Both sides are then checked
     * independently, so one side failing its checks does not stop the other.
     */
    private fun checkDeviceConnect(force: Boolean) {
        if (!force && !bluetoothAdapter.isEnabled) return
        checkDeviceConnect(handleManager.getLeftAddress(), force)
        checkDeviceConnect(handleManager.getRightAddress(), force)
    }

    /**
     * Skips addresses that fail the Bluetooth address format check and sides that are already
     * connected. The callback receives !force, which is true for the automatic attempts made from
     * notify. The connect request and its report event run only inside the callback.
     */
    private fun checkDeviceConnect(address: String, force: Boolean) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return
        if (handleManager.isDeviceConnected(address)) return
        permissionExecutor?.invoke(!force) {
            handleManager.requestConnect(address)
            DeviceEventReporter.reportDeviceCardConnect(device, address)
        }
    }

    override fun notify(ison: Boolean) {
        if (ison) {
            checkDeviceConnect(false)
        }
    }

    override fun onServiceChanged(address: String) {
    }

    override fun processBattery(address: String, batteryLevel: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow $handleManager")
        handleManager.addConnectionListener(this)
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        NeoLog.info(TAG, "DetachToWindow $handleManager")
        handleManager.removeListener(this)
        ConnectObservable.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onReadFailed(address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    /**
     * Example: the left side connects while the right is still down; isAnyBleConnected is true, so
     * the label switches to connected.
     */
    override fun onConnected(address: String) {
        runOnUiThread {
            if (handleManager.isAnyBleConnected()) {
                binding.tvStatus.setConnected(true)
            }
        }
    }

    /**
     * Example: the left side drops while the right stays up; isAnyBleConnected is still true, so
     * the label keeps showing connected until the last side goes.
     */
    override fun onDisconnected(address: String) {
        runOnUiThread {
            if (!handleManager.isAnyBleConnected()) {
                binding.tvStatus.setConnected(false)
            }
        }
    }
}
