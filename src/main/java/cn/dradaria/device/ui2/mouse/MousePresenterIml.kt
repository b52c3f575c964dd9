/*
 * Acts as a mouse presenter that passes its light, characteristic, pairing and connection calls
 * straight through to a MouseManagerV3, and adds reconnection to the last stored address.
 * initialize gives the context to the manager and, for a MouseActivityV2 host, registers a
 * receiver for Bluetooth adapter state; detach undoes that registration and releases the manager,
 * so the two should be called on the same activity. When the adapter reports STATE_ON, the
 * receiver schedules connectLastAddress, which reads the stored address for device2 and asks the
 * manager to connect to it. isRegisterFlag is the only state kept here, and it guards the register
 * and unregister pair.
 */
package cn.dradaria.device.ui2.mouse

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
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.ui2.common.BaseDataHolder
import device.light2.LightSettings

open class MousePresenterIml(
    view: BluetoothDeviceApi?,
    private val manager: MouseManagerV3,
) : LightSettings, BaseDataHolder(view) {
    /**
     * True only between a registration in initialize and the matching unregistration in detach;
     * unregistering a receiver that was never registered throws IllegalArgumentException, which
     * the check in detach avoids.
     */
    private var isRegisterFlag = false
    /**
     * Open so a subclass can choose which device's stored last address connectLastAddress uses.
     */
    protected open var device2: Device = Device.MOUSE
    /**
     * Always true here; the method is open so a subclass can change the answer.
     */
    open fun isSupported(): Boolean {
        return true
    }

    override fun isConnected(): Boolean {
        return manager.isCurrConnected()
    }

    override fun isBusy(): Boolean {
        return manager.isCurrConnecting()
    }

    /**
     * Unlike startPairing, which only starts a scan, this drops the current connection first and
     * then stops scanning.
     */
    override fun stopPairing() {
        manager.disconnectCurrent()
        manager.stopScan()
    }

    /**
     * Listens for adapter state changes. When Bluetooth turns back on, connectLastAddress runs 2000 ms
     * later on the main thread, so it sees the adapter as enabled.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(TAG, "onReceive action:$action")
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra falls back to -1, which matches no adapter state, so it is only
                // logged.
                val state: Int =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(
                    TAG,
                    " action: " + action + "  state[" + state + "]"
                )
                if (state == BluetoothAdapter.STATE_ON) {
                    // Inside the object expression, this is the receiver, so the qualified form is
                    // needed to reach the presenter.
                    val iml = this@MousePresenterIml
                    postDelayedOnMainThread(2000L) {
                        iml.connectLastAddress()
                    }
                }
            }
        }
    }

    override fun querySoftVersion(enable: Boolean) {
        manager.querySoftVersion(enable)
    }

    override fun writeCharacteristic(
        serviceUUID: String,
        charUUID: String,
        value: ByteArray,
        retry: Int
    ) {
        manager.writeCharacteristic(serviceUUID, charUUID, value, retry)
    }

    override fun readCharacteristic(serviceUUID: String, charUUID: String) {
        manager.readCharacteristic(serviceUUID, charUUID)
    }

    override fun setNotification(serviceUUID: String, charUUID: String, enable: Boolean) {
        manager.setNotification(serviceUUID, charUUID, enable)
    }

    override fun setMtu(mtu: Int) {
        manager.setMtu(mtu)
    }

    override fun setConnectionParams(min: Int, max: Int, latency: Int) {
        manager.setConnectionParams(min, max, latency)
    }

    override fun queryLightMode(enable: Boolean) {
        manager.queryLightMode(enable)
    }

    override fun queryLightStrength(enable: Boolean) {
        manager.queryLightStrength(enable)
    }

    override fun queryLightSpeed(enable: Boolean) {
        manager.queryLightSpeed(enable)
    }

    override fun queryLightColor(enable: Boolean) {
        manager.queryLightColor(enable)

    }

    /**
     * This does nothing; scans are started and stopped through startPairing and stopPairing
     * instead.
     */
    override fun startScan() {

    }

    override fun stopScan() {

    }

    /**
     * Only a MouseActivityV2 host registers the receiver. isRegisterFlag stops a second
     * registration of the same receiver, and detach checks it before unregistering.
     */
    override fun initialize(activity: Context) {
        manager.initialize(activity)
        //注册广播监听蓝牙开关状态
        if (activity is MouseActivityV2) {
            if (!isRegisterFlag) {
                isRegisterFlag = true
                val filter = IntentFilter()
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                // From API 26 the overload that takes a flags argument is used; older versions use
                // the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.registerReceiver(
                        receiver,
                        filter,
                        2
                    )
                } else {
                    activity.registerReceiver(receiver, filter)
                }
            }
        }
    }

    override fun addBlECallback(v: BluetoothDeviceApi, foreground: Boolean) {
        manager.addBLECallback(v, foreground)
    }

    override fun removeBleCallback(v: BluetoothDeviceApi) {
        manager.removeBLECallback(v)
    }

    override fun startPairing() {
        manager.startScan()
    }

    override fun requestPriority(priority: Int) {
        manager.requestPriority(priority)
    }

    override fun sendAcknowledgement(data: ByteArray) {
        manager.sendAcknowledgement(data)
    }

    override fun sendRequest(data: ByteArray){
        manager.sendRequest(data)
    }

    override fun sendResponse(data: ByteArray){
        manager.sendResponse(data)
    }

    override fun sendNotification(data: ByteArray){
        manager.sendNotification(data)
    }

    override fun disconnect(){
        manager.disconnectCurrent()
    }

    override fun reconnect(){
        manager.reconnect()
    }

    /**
     * Returns quietly when there is no adapter, when Bluetooth is off, or when the stored address
     * fails the adapter's address format check. Only a well-formed address reaches
     * connectDevice.
     */
    override fun connectLastAddress(){
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null){
            NeoLog.info(TAG,"connectLastAddress device not support bluetooth")
            return
        }

        if (!bluetoothAdapter.isEnabled) {
            NeoLog.debug(TAG,"connectLastAddress bluetooth disable")
            return
        }
        // checkBluetoothAddress accepts only the upper-case colon form, so "AA:BB:CC:DD:EE:FF"
        // passes, while the lower-case "aa:bb:cc:dd:ee:ff" makes this return without connecting.
        val lastAddress = BlueFileHelper.get(device2)
        NeoLog.info(TAG,"connectLastAddress [$lastAddress]")
        if (!BluetoothAdapter.checkBluetoothAddress(lastAddress)) {
            return
        }

        manager.connectDevice(lastAddress)
    }

    /**
     * The receiver is unregistered only for the same host type that registered it, and the manager
     * is released for every host.
     */
    override fun detach(activity: Context) {
        if (activity is MouseActivityV2) {
            if (isRegisterFlag) {
                activity.unregisterReceiver(receiver)
                isRegisterFlag = false
            }
        }
        manager.release(activity)
    }

    override fun connect(context: Context) {
        // initialize runs first so the manager has the context before it is asked to reconnect.
        initialize(context)
        reconnect()
    }

    companion object {
        private const val TAG = "MousePresenterIml"
    }
}
