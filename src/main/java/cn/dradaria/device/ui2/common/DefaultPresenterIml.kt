/*
 * Implements the Bluetooth presenter mostly by forwarding connection, characteristic, MTU,
 * priority, scan and callback calls to the DefaultManager. Its own logic is a receiver for adapter
 * state changes: initialize binds the activity to the manager and, for a KeyboardActivityV2,
 * registers the receiver. When the adapter reports STATE_ON, the receiver schedules
 * connectLastAddress, which fetches the address for deviceCode and asks the manager to connect.
 * The receiverRegistered flag is shared by initialize and detach so the receiver is registered
 * once and unregistered only if registered. connect runs initialize before reconnect.
 */
package cn.dradaria.device.ui2.common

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
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.ui2.keyboard.KeyboardActivityV2
import app.bluetooth.BluetoothDeviceApi

/**
 * The view goes to BaseDataHolder; manager does the Bluetooth work, and deviceCode selects which
 * saved address connectLastAddress uses.
 */
open class DefaultPresenterIml constructor(
    view: BluetoothDeviceApi?,
    protected val manager: DefaultManager,
    protected val deviceCode: Device
) : BaseDataHolder(view), BluetoothPresenter {

    /**
     * The connection priority: 1 (high) while a transfer runs, 0 (balanced) after it.
     */
    override fun requestPriority(priority: Int) {
        manager.requestPriority(priority)
    }

    override fun setConnectionParams(min: Int, max: Int, latency: Int) {
        manager.setConnectionParams(min, max, latency)
    }

    /**
     * Subclasses can override this to return false; nothing in this class reads it.
     */
    open fun supportsReconnect() = true

    /**
     * Tracks whether this instance registered receiver, so repeated initialize calls do not
     * register it twice and detach does not unregister an unregistered receiver.
     */
    private var receiverRegistered = false
    /**
     * Reacts only to ACTION_STATE_CHANGED, and only to its STATE_ON value; every other action or
     * state is logged and ignored.
     */
    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            val action = intent.action
            NeoLog.debug(TAG, "onReceive action:$action")
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields -1, which matches no branch.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    NeoLog.info(TAG, " action: $action  state[$state]")
                    when (state) {

                        // Waits 2000 ms after Bluetooth turns on before connectLastAddress. connectLastAddress
                        // returns early if the adapter is not enabled yet.
                        BluetoothAdapter.STATE_ON -> {
                            //检查自动连接指定设备
                            postDelayedOnMainThread(2000L) { this@DefaultPresenterIml.connectLastAddress() }
                        }


                    }
                }


            }
        }
    }


    override fun initialize(activity: Context) {
        manager.bindActivity(activity)
        // The receiver is registered only for a KeyboardActivityV2 context; other contexts just
        // get bound to the manager.
        if (activity is KeyboardActivityV2 && !receiverRegistered) {
            receiverRegistered = true
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // The registerReceiver overload that takes flags exists from API 26, so older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(receiver, intentFilter);
            }
        }
    }

    /**
     * Releases the receiver only for a KeyboardActivityV2, matching initialize. Returns whatever
     * manager.unbindActivity returns.
     */
    override fun detach(activity: Context) {
        // Unregisters only when the flag shows this instance registered the receiver, so a second
        // detach or a detach from another kind of activity does not throw.
        if (activity is KeyboardActivityV2 && receiverRegistered) {
            activity.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        return manager.unbindActivity(activity)
    }


    override fun reconnect() {
        manager.reconnect()
    }

    override fun connectLastAddress() {
        // getDefaultAdapter returns null on devices without Bluetooth.
        val ada = BluetoothAdapter.getDefaultAdapter()
        if (ada == null) {
            NeoLog.info(TAG, "connectLastAddress device not support bluetooth")
            return
        }
        if (!ada.isEnabled) {
            NeoLog.debug(TAG, "connectLastAddress bluetooth disable")
            return
        }
        // The address that BlueFileHelper returns for deviceCode is validated before any connect
        // attempt.
        val address = BlueFileHelper.get(deviceCode)
        NeoLog.info(TAG, "connectLastAddress [$address]")
        // checkBluetoothAddress accepts only the upper-case "00:11:22:AA:BB:CC" form, so an empty,
        // null or lower-case address leads to no connect call.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            manager.connectDevice(address)
        }
    }

    /**
     * Returns whatever the manager's setMtu returns.
     */
    override fun setMtu(mtu: Int) = manager.setMtu(mtu)

    /**
     * initialize runs first so the activity is bound to the manager before reconnect uses it.
     */
    override fun connect(context: Context) {
        initialize(context)
        reconnect()
    }

    override fun disconnect() {
        manager.disconnectCurrent()
    }

    /**
     * Scanning is not handled through these methods; startPairing and stopPairing drive the
     * manager's scan.
     */
    override fun startScan() {
    }

    override fun stopScan() {

    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        manager.readCharacteristic(sUUID, cUUID)
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        command: ByteArray,
        type: Int,
    ) {
        manager.writeCharacteristic(sUUID, cUUID, command, type)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        manager.setNotification(sUUID, cUUID, enable)
    }

    override fun isConnected() = manager.isCurrConnected()
    /**
     * Reports "busy" while the manager is still connecting.
     */
    override fun isBusy() = manager.isCurrConnecting()


    override fun startPairing() {
        manager.startScan()
    }

    override fun stopPairing() {
        // Drops the current connection before stopping the scan.
        manager.disconnectCurrent()
        manager.stopScan()
    }

    override fun addBlECallback(v: BluetoothDeviceApi, scan: Boolean) {
        // The scan flag is passed through unchanged; SettingFragment registers with true and then
        // false.
        manager.addBLECallback(v, scan)
    }

    override fun removeBleCallback(v: BluetoothDeviceApi) {
        manager.removeBLECallback(v)
    }

    companion object {
        private const val TAG = "DefaultPresenterIml"

    }
}
