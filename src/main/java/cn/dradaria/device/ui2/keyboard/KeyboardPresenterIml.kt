/*
 * Presenter for a Bluetooth keyboard that passes almost every call on to a keyboard manager. Light
 * queries, typed data sends and connection parameters go through the typed keyboardManager field.
 * Pairing, connection state and GATT calls go through the inherited manager. While attached to a
 * KeyboardActivityV2, it also watches the Bluetooth adapter state: initialize registers a receiver
 * and detach unregisters it, then releases the manager. When the adapter turns on, the receiver
 * waits two seconds and then tries to connect to the address stored for this device code.
 */
package cn.dradaria.device.ui2.keyboard

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.device.apiservice.BlueFileHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.ui2.common.DefaultPresenterIml
import device.light.LightController

class KeyboardPresenterIml(view: BluetoothDeviceApi?, manager: KeyboardManagerV3) :
    DefaultPresenterIml(view, manager, Device.KEYBOARD), LightController {

    /**
     * Typed reference to the constructor's manager, so keyboard-specific calls resolve on
     * KeyboardManagerV3 rather than on the inherited manager.
     */
    private val keyboardManager = manager
    /**
     * Nullable view reference; setView replaces it and getView returns it.
     */
    private var view2: BluetoothDeviceApi? = view

    /**
     * Set only when initialize registers the receiver and cleared only after detach unregisters
     * it, so repeated initialize or detach calls do not register twice or unregister a receiver
     * that is not registered.
     */
    private var receiverRegistered2 = false
    /**
     * Only an adapter state change to STATE_ON triggers work; every other action or state is just
     * logged.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(TAG, "onReceive action:$action")
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // -1 is used when the extra is absent, and it matches no branch, so nothing
                    // happens.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    NeoLog.info(TAG, " action: $action  state[$state]")
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            // Once Bluetooth is on again, reconnect to the last known address after a short delay
                            postDelayedOnMainThread(2000) {
                                // connectLastAddress checks again that the adapter is enabled, so
                                // if Bluetooth is switched off during the delay, no connection is
                                // attempted.
                                connectLastAddress()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun requestPriority(mode: Int) {
        keyboardManager.requestPriority(mode)
    }

    override fun queryLightMode(enable: Boolean) {
        keyboardManager.queryLightMode(enable)
    }

    override fun queryLightColor(enable: Boolean) {
        keyboardManager.queryLightColor(enable)
    }

    override fun queryLightSpeed(enable: Boolean) {
        keyboardManager.queryLightSpeed(enable)
    }

    override fun queryLightStrength(enable: Boolean) {
        keyboardManager.queryLightStrength(enable)
    }

    override fun queryLightOnOff(enable: Boolean) {
        keyboardManager.queryLightOnOff(enable)
    }

    override fun queryLightButton(enable: Boolean) {
        keyboardManager.queryLightButton(enable)
    }

    override fun querySoftVersion(enable: Boolean) {
        keyboardManager.querySoftVersion(enable)
    }

    override fun sendRequestData(value: ByteArray) {
        keyboardManager.sendRequestData(value)
    }

    override fun sendAckData(value: ByteArray) {
        keyboardManager.sendAckData(value)
    }

    override fun sendConfigData(value: ByteArray) {
        keyboardManager.sendConfigData(value)
    }

    override fun sendStatusData(value: ByteArray) {
        keyboardManager.sendStatusData(value)
    }

    override fun sendUpdateData(value: ByteArray) {
        keyboardManager.sendUpdateData(value)
    }

    override fun sendLightData(value: ByteArray) {
        keyboardManager.sendLightData(value)
    }

    /**
     * Scanning is not used for this device; startScan and stopScan do nothing.
     */
    override fun startScan() {

    }

    override fun stopScan() {
    }

    /**
     * The manager is initialized for any context, but the state receiver is registered only when
     * the context is a KeyboardActivityV2.
     */
    override fun initialize(activity: Context) {
        manager.initialize(activity)
        if (activity is KeyboardActivityV2 && !receiverRegistered2) {
            receiverRegistered2 = true
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // The overload of registerReceiver that takes a flags argument exists only from API
            // 26, so older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(stateReceiver, filter)
            }
        }
    }

    /**
     * The receiver is removed before the manager is released, so a late STATE_ON broadcast cannot
     * schedule a reconnect on a released manager.
     */
    override fun detach(activity: Context) {
        if (activity is KeyboardActivityV2 && receiverRegistered2) {
            activity.unregisterReceiver(stateReceiver)
            receiverRegistered2 = false
        }
        manager.release(activity)
    }

    override fun startPairing() {
        manager.connect()
    }

    /**
     * Unlike disconnect, this method also calls the manager's disconnect after dropping the
     * current connection.
     */
    override fun stopPairing() {
        manager.disconnectCurrent()
        manager.disconnect()
    }

    override fun disconnect() {
        manager.disconnectCurrent()
    }

    override fun isConnected(): Boolean {
        return manager.isCurrConnected()
    }

    /**
     * Always true; reconnect leaves the work to the manager.
     */
    override fun supportsReconnect(): Boolean {
        return true
    }

    /**
     * Busy means a connection attempt is still in progress.
     */
    override fun isBusy(): Boolean {
        return manager.isCurrConnecting()
    }

    override fun reconnect() {
        manager.reconnect()
    }

    /**
     * Returns quietly when there is no adapter, when the adapter is disabled, or when the stored
     * address is not valid.
     */
    override fun connectLastAddress() {
        val bt = BluetoothAdapter.getDefaultAdapter()
        if (bt == null) {
            NeoLog.info(TAG, "connectLastAddress device not support bluetooth")
            return
        }

        if (!bt.isEnabled) {
            NeoLog.debug(TAG, "connectLastAddress bluetooth disable")
            return
        }

        val address = BlueFileHelper.get(deviceCode)
        NeoLog.info(TAG, "connectLastAddress [$address]")
        // The address must be in uppercase colon form, for example "00:11:22:AA:BB:CC"; a
        // lowercase or null value fails the check and no connection is made.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            manager.connectDevice(address)
        }
    }

    override fun setView(view: BluetoothDeviceApi?) {
        this.view2 = view
    }

    override fun getView(): BluetoothDeviceApi? {
        return view2
    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        manager.readCharacteristic(sUUID, cUUID)
    }

    override fun writeCharacteristic(sUUID: String, cUUID: String, command: ByteArray, writeType: Int) {
        manager.writeCharacteristic(sUUID, cUUID, command, writeType)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        manager.setNotification(sUUID, cUUID, enable)
    }

    override fun addBlECallback(v: BluetoothDeviceApi, enable: Boolean) {
        manager.addBLECallback(v, enable)
    }

    override fun removeBleCallback(v: BluetoothDeviceApi) {
        manager.removeBLECallback(v)
    }

    override fun setMtu(mtu: Int) {
        manager.setMtu(mtu)
    }

    /**
     * Goes through keyboardManager like the other keyboard-specific calls above.
     */
    override fun setConnectionParams(interval: Int, latency: Int, timeout: Int) {
        keyboardManager.setConnectionParams(interval, latency, timeout)
    }

    companion object {
        /**
         * Log tag for every NeoLog call in this class.
         */
        private const val TAG = "KeyboardPresenterIml"
    }
}
