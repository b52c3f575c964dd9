/*
 * Screen presenter that holds the current BleScreenDevice model and forwards pairing, connection,
 * status and command calls to a ScreenManagerV3. initialize() sets up the manager and, when given
 * a ScreenActivityV2, registers a receiver for Bluetooth adapter state changes. detachActivity()
 * unregisters that receiver and releases the manager, so the two are called in pairs with the same
 * context. When the adapter turns on, the receiver waits and then reconnects to the last saved
 * address. Callbacks are added and removed through attachView and detachView, which the
 * addBlECallback and removeBleCallback overrides reuse.
 */
package cn.dradaria.device.ui.screen

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.device.apiservice.BlueFileHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import app.bluetooth.screen.BleScreenDevice

open class ScreenPresenterImlV2(
    model: BleScreenDevice?,
    private val screenManager: ScreenManagerV3
) : ScreenSettingPresenter(
    model
) {
    /**
     * Key for the saved last address that connectLastAddress() reads from BlueFileHelper; subclasses may
     * override it.
     */
    protected open var device: Device = Device.SCREEN
    /**
     * Holds the model, not an Android view; getModel and setModel read and replace it.
     */
    private var view: BleScreenDevice? = model
    protected open val tag: String = "JacketPresenterIml"

    /**
     * Keeps the receiver from being registered twice or unregistered when it was never registered;
     * initialize sets it and detachActivity clears it.
     */
    private var receiverRegistered = false
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:$action")
            // Other actions are only logged, and within ACTION_STATE_CHANGED only STATE_ON is
            // acted on, so turning Bluetooth off triggers nothing here.
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val bluetoothState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(
                    tag, " action: " + action + "  state[" + bluetoothState + "]"
                )
                when (bluetoothState) {
                    // Waits 2000 ms on the main thread, then reconnects to the last saved address
                    // through connectLastAddress().
                    BluetoothAdapter.STATE_ON -> postDelayedOnMainThread(2000) { reconnectLastAddressDelayed(this@ScreenPresenterImlV2) }
                }
            }
        }
    }

    override fun getModel(): BleScreenDevice? {
        return view
    }

    override fun setModel(view: BleScreenDevice?) {
        this.view = view
    }

    /**
     * Scanning starts through startPairing instead; this override and stopScan do nothing.
     */
    override fun startScan() {
    }

    /**
     * Reports whether the screen is still connecting, which counts as busy.
     */
    override fun isBusy(): Boolean {
        return screenManager.isCurrConnecting()
    }

    override fun stopScan() {
    }

    override fun initialize(context: Context) {
        screenManager.initialize(context)
        // Only a ScreenActivityV2 context registers the receiver; any other context still
        // initializes the manager.
        if (context is ScreenActivityV2 && !receiverRegistered) {
            receiverRegistered = true
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // From API 26 on, the receiver is registered with the RECEIVER_EXPORTED flag; older
            // versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        }
    }

    override fun startPairing() {
        screenManager.startScan()
    }

    /**
     * Releases any connection before stopping the scan.
     */
    override fun stopPairing() {
        screenManager.releaseConnection()
        screenManager.stopScan()
    }

    override fun disconnect() {
        screenManager.releaseConnection()
    }

    override fun reconnect() {
       screenManager.reconnect()
    }

    /**
     * Returns without connecting when the device has no Bluetooth adapter or it is off; the
     * STATE_ON receiver calls this again once Bluetooth comes back on.
     */
    override fun connectLastAddress() {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter == null) {
            NeoLog.info(tag, "connectLastAddress device not support bluetooth")
            return
        } else if (!defaultAdapter.isEnabled) {
            NeoLog.debug(tag, "connectLastAddress bluetooth disable")
            return
        }
        val lastAddress = BlueFileHelper.get(device)
        NeoLog.info(tag, "connectLastAddress [$lastAddress]")
        // A stored value that is not a valid Bluetooth address is skipped, so no connection is
        // attempted.
        if (BluetoothAdapter.checkBluetoothAddress(lastAddress)) {
            screenManager.connectDevice(lastAddress)
        }
    }

    /**
     * onData and writeCommand both send the bytes unchanged through the manager.
     */
    override fun onData(currCommand: ByteArray) {
        screenManager.sendCommand(currCommand)
    }

    override fun isConnected(): Boolean {
        return screenManager.isCurrConnected()
    }

    /**
     * flag is passed on as promptNotSupport.
     */
    override fun addBlECallback(callback: BleScreenDevice, flag: Boolean) = attachView(callback, flag)

    override fun removeBleCallback(callback: BleScreenDevice) = detachView(callback)

    /**
     * Ignores the context and behaves exactly like reconnect().
     */
    override fun connect(context: Context) = reconnect()

    fun attachView(v: BleScreenDevice, promptNotSupport: Boolean) {
        screenManager.addBLECallback(v, promptNotSupport)
    }

    fun detachView(v: BleScreenDevice) {
        screenManager.removeBLECallback(v)
    }



    /**
     * Returns false regardless of the manager's state.
     */
    override fun isSupported(): Boolean = false

    override fun writeCommand(byteArray: ByteArray) {
        screenManager.sendCommand(byteArray)
    }

    /**
     * Counterpart of initialize(): it unregisters only for a ScreenActivityV2 whose receiver is
     * registered, and then releases the manager for any context.
     */
    fun detachActivity(context: Context) {
        if (context is ScreenActivityV2 && receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        screenManager.release(context)
    }
}

/**
 * Runs from the delayed STATE_ON callback and calls connectLastAddress() on the given presenter.
 */
private fun reconnectLastAddressDelayed(presenter: ScreenPresenterImlV2) {
    presenter.connectLastAddress()
}
