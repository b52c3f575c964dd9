/*
 * Drives a BLE device through the DeviceDriver interface. setContext sets up the Bluetooth
 * adapter, a Handler on the calling thread's looper and an adapter-state receiver; it must run
 * first, because connecting, scanning and I/O all reach BleUtils through the stored context.
 * Connection and device-info updates come from BTDeviceManager through one shared DeviceWatcher,
 * which refreshes deviceStatus and deviceInfo and passes them to the registered
 * DeviceStateListener list. A scan runs for scanPeriod milliseconds and then stops itself through
 * a delayed handler task. write and read block the caller on a ConditionVariable until the GATT
 * callback fires or the timeout passes.
 */
package com.zenverex.gtouch.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.zenverex.gtouch.device.bluetooth.ble.BleUtils
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo
import com.zenverex.gtouch.device.bluetooth.util.BleUtil
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil
import com.zenverex.gtouch.device.utils.LogUtils
import java.util.Collections
import java.util.LinkedList
import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback
import com.zenverex.gtouch.device.DeviceStateListener
import device.info.DeviceInfoEntity
import com.zenverex.gtouch.device.ConnectionStatus

@SuppressLint("MissingPermission")
class BLESerialManager : DeviceDriver {

    companion object {
        /**
         * This type id is stamped onto deviceStatus, deviceInfo and DeviceConnector whenever a
         * connection update is applied.
         */
        private const val DEVICE_TYPE = 1
        fun getTypeId(): Int {
            return DEVICE_TYPE
        }
    }

    private var context: Context? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Bound to the looper of the thread that calls setContext; it is null when that thread has no
     * looper, and then a scan never stops on its own and every removeMessages call does nothing.
     */
    private var handler: Handler? = null

    private var scanning = false;
    private var scanListener: ScanListener? = null

    /**
     * The deviceName is passed to BleUtils as an address, and nothing happens before setContext
     * because getBleManager needs the context.
     */
    override fun connect(deviceName: String) {
        getBleManager()?.connectByAddress(deviceName)
    }


    override fun setContext(context: Context) {
        this.context = context
        bluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        this.handler = Looper.myLooper()?.let { Handler(it) }

        context?.apply {
            val intentFilter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            // The receiver is registered on every setContext call and close unregisters it;
            // Android throws on unregistering a receiver that is not registered, so each
            // setContext needs exactly one matching close.
            this@apply.registerReceiver(bleStateReceiver, intentFilter)
        }
    }


    override fun close() {
        context?.unregisterReceiver(bleStateReceiver)
        getBleManager()?.gattClient?.close()
        // The shared state in HandleStateInfoUtil and BTDeviceManager is cleared only while the
        // process-wide connection is BLE, so closing this driver leaves a connection of another
        // type untouched.
        if (isConnected()) {
            HandleStateInfoUtil.bleName = null
            HandleStateInfoUtil.handleName = null
            HandleStateInfoUtil.nameFromHandle = false
            BTDeviceManager.clearConnectDevice()
        }
    }

    private val bleStateReceiver: BLESerialManager.BleStateChangedBroadcastReceiver =
        BleStateChangedBroadcastReceiver()

    override val status: ConnectionStatus
        get() = deviceStatus

    override fun isConnected(): Boolean {
        // Reads the process-wide connection held by BTDeviceManager, not this instance's
        // deviceStatus, so it returns true for any BLE connection made through that manager.
        return BTDeviceManager.getConnectDevice().connectType == BTDeviceManager.ConnectType.BLE
    }

    val tag: String = BLESerialManager::class.java.simpleName

    /**
     * Returns null until setContext has run, and every caller treats null as failure or as a
     * no-op.
     */
    private fun getBleManager(): BleUtils? {
        return context?.let { BleUtils.getInstance(it) }
    }

    private var deviceListener: BTDeviceManager.DeviceWatcher? = null
    /**
     * A synchronized list still needs the explicit synchronized blocks used around forEach below,
     * because iterating over it is not atomic.
     */
    private val watchers: MutableList<DeviceStateListener?> =
        Collections.synchronizedList(LinkedList())

    /**
     * Removing first keeps each listener in the list once and moves a re-added listener to the end
     * of the notification order; null entries are allowed and are skipped when notifying.
     */
    private fun addWatcherLocked(watcher: DeviceStateListener?) {
        synchronized(watchers) {
            watchers.remove(watcher)
            watchers.add(watcher);
        }
    }

    private fun removeWatcherLocked(watcher: DeviceStateListener?) {
        synchronized(watchers) {
            watchers.remove(watcher)
        }
    }

    /**
     * Replaced by a fresh object on disconnect and changed in place on connect, so listeners
     * receive the live instance rather than a copy.
     */
    private var deviceStatus: ConnectionStatus = ConnectionStatus()
    override var deviceInfo: DeviceInfoEntity = DeviceInfoEntity()
        private set

    inner class BleStateChangedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.action.orEmpty(), true)) {
                when {
                    // A missing EXTRA_STATE reads as 0, and transitional states such as turning on
                    // or off match neither branch, so they are ignored.
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF -> {
                        LogUtils.info(tag, "系统蓝牙开关发生变化 关闭")
                        isConnected()
                    }

                    intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    ) == BluetoothAdapter.STATE_ON -> {
                        LogUtils.info(tag, "系统蓝牙开关发生变化 开启")
                    }
                }
            }
        }
    }

    override fun disconnect() {
        // Does nothing when deviceStatus holds no device; otherwise the stored object is cast to
        // BluetoothDevice, which the connection watcher sets from wrap.device.
        val rawDevice = device ?: return
        getBleManager()?.disconnectDevice(rawDevice as BluetoothDevice)
    }

    override val device: Any? get() {
        // Returns the object held by deviceStatus as it is, or null when none has been set.
        return if (deviceStatus.getDevice() != null) {
            if (deviceStatus.getDevice() as Any is BluetoothDevice) {
                 deviceStatus.getDevice() as BluetoothDevice
            } else {
                deviceStatus.getDevice()
            }
        } else null
    }

    override fun listInputDevices(inputDeviceListCallback: DeviceListCallback) {
        // Lists bonded devices from the adapter, not scan results; without a context the callback
        // still fires, with an empty list.
        val deviceList = ArrayList<Any>()
        context?.apply {
            val bluetoothManager =
                this@apply.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter.bondedDevices?.apply {
                for (device in this) {
                    deviceList.add(device)
                }
            }
        }
        inputDeviceListCallback.onDeviceList(deviceList)
    }

    override fun addWatcher(watcher: DeviceStateListener?) {
        addWatcherLocked(watcher)
        // All listeners share one DeviceWatcher. It is registered with BTDeviceManager under its
        // toString() key, and removeWatcher removes it by that key.
        if (null == deviceListener) {
            // The watcher is built only on the first addWatcher call, and later calls reuse the
            // same instance and only register it again.
            deviceListener = object : BTDeviceManager.DeviceWatcher(toString()) {
                override fun watch(wrap: BTDeviceManager.DeviceWrap) {
                    // ConnectType.NOT replaces both state objects with new defaults, so a listener
                    // that kept the old deviceInfo keeps its stale values.
                    if (wrap.connectType == BTDeviceManager.ConnectType.NOT) {
                        deviceStatus = ConnectionStatus()
                        deviceInfo = DeviceInfoEntity()
                    } else {
                        deviceStatus.setState(ConnectionStatus.CONNECTED)
                        deviceStatus.setDeviceType(getTypeId())
                        deviceStatus.setDeviceName(wrap.getDeviceName())
                        deviceStatus.setConnected(true)
                        deviceStatus.setDevice(wrap.device)

                        val bleDeviceName = wrap.getDeviceName()
                        deviceInfo.deviceName = bleDeviceName
                        deviceInfo.type = getTypeId()
                        // An empty MAC is stored when the wrap carries no device.
                        deviceInfo.mac = wrap.device?.address ?: ""
                        LogUtils.info("【BLE】","ble s rawDevice-->${deviceInfo.mac}")

                        DeviceConnector.getInstance().setDeviceType(getTypeId())
                    }
                    LogUtils.debug(
                        this@BLESerialManager.tag,
                        "registerDeviceStateListener: BLE deviceConnectStatusInfo：$deviceStatus"
                    )
                    val bleDeviceName = DeviceConnector.getInstance().getDeviceInfo().deviceName
                    // Listeners run under the list lock, and a listener that calls addWatcher or
                    // removeWatcher from inside this callback would change the LinkedList during
                    // iteration, which its iterator rejects with ConcurrentModificationException.
                    synchronized(watchers) {
                        watchers.forEach {
                            it?.onConnectionStatusChanged(deviceStatus)
                        }
                    }
                }

                override fun watchDeviceInfor(deviceStatusInfo: DeviceStatusInfo) {
                    // Status fields are copied onto deviceInfo before listeners run, so each
                    // listener sees the name and MAC from the last connection update together with
                    // the new status.
                    applyDeviceStatus(deviceStatusInfo)
                    val gson = Gson()
                    val deviceInfoJson = gson.toJson(deviceInfo)
                    LogUtils.info(this@BLESerialManager.tag, "watchDeviceInfor: BLE deviceInfo：$deviceInfoJson")
                    synchronized(watchers) {
                        watchers.forEach {
                            it?.onDeviceInfoChanged(deviceInfo)
                        }
                    }
                }
            }
        }
        // Registers with BTDeviceManager on every call, including when the watcher already
        // existed.
        deviceListener?.apply { BTDeviceManager.addWatcher(this) }
    }


    /**
     * This drops the shared watcher even while other listeners are still registered. They receive
     * no more updates until addWatcher runs again.
     */
    override fun removeWatcher(watcher: DeviceStateListener?) {
        removeWatcherLocked(watcher)
        deviceListener?.apply {
            BTDeviceManager.removeWatcher(this.toString())
            deviceListener = null
        }

    }

    /**
     * Copies only status fields, leaving the deviceName and mac that the connection watcher set as
     * they are.
     */
    private fun applyDeviceStatus(deviceStatusInfo: DeviceStatusInfo) {
        deviceInfo.type = getTypeId()
        deviceInfo.mode = deviceStatusInfo.mode
        Log.d(tag, "updateDeviceStatusInfo: mode = ${deviceInfo.mode}")
        deviceInfo.battery = deviceStatusInfo.battery
        deviceInfo.gcmVer = deviceStatusInfo.gcmVersion
        deviceInfo.additionalBatteryLevelArray = deviceStatusInfo.additionalBatteryLevelArray
        deviceInfo.slaveBattery = deviceStatusInfo.slaveBattery
        deviceInfo.firmwareVersion = deviceStatusInfo.firmware
        deviceInfo.bleVersion = deviceStatusInfo.bleVer
        deviceInfo.bilateralDeviceState = deviceStatusInfo.isBilateralDeviceState
        deviceInfo.bilateralDeviceStateChanged = deviceStatusInfo.isBilateralDeviceStateChanged
    }

    fun sendData(
        buffer: ByteArray,
        index: Int,
        callback: BleCharacteristicCallback?,
        secondaryCallback: BleCharacteristicCallback?
    ): Boolean {
        // Returns false when there is no context, no BleUtils instance or no GATT client, or when
        // the write call itself returns false; index is passed through unchanged.
        return getBleManager()?.gattClient?.writeWithRetryCallback(buffer, index, callback, secondaryCallback) ?: false
    }

    // length is not used
    fun sendData(
        buffer: ByteArray,
        index: Int,
        length: Int,
        callback: BleCharacteristicCallback? = null,
        secondaryCallback: BleCharacteristicCallback? = null
    ): Boolean {
        return getBleManager()?.gattClient?.writeWithRetryCallback(buffer, index, callback, secondaryCallback) ?: false
    }

    @SuppressLint("MissingPermission")
    fun scan(start: Boolean, period: Long, scanListener: ScanListener?) {
        try {
            if (start) {
                // Starting a new scan gives the previous listener onScanFailed before it is
                // replaced, so a replaced listener still receives a final callback.
                this.scanListener?.onScanFailed()
            }
            this.scanListener = scanListener
            scanPeriod = period
            // Stopping cancels the pending auto-stop, stops the scan and reports onScanComplete
            // straight away.
            if (!start) {
                stopScan(scanCallback)
                handler?.removeMessages(0)
                Log.d("scanLeDevice", "onStopScanComplete")
                this.scanListener?.onScanComplete()
                scanning = false
                return
            }
            // Cancels any earlier auto-stop before posting a new one, since posted runnables carry
            // message code 0. For example, scan(true, 5000, l) stops the scan and calls
            // l.onScanComplete about 5000 ms later unless another scan call comes first.
            handler?.removeMessages(0)
            handler?.postDelayed({
                stopScan(scanCallback)
                handler?.removeMessages(0)
                Log.d("scanLeDevice", "onAutoScanComplete")
                this.scanListener?.onScanComplete()
                scanning = false
            }, scanPeriod)
            // When startScan returns false because the adapter is missing or off, the auto-stop
            // just posted is cancelled and the listener gets onScanFailed instead of onScanStart.
            if (startScan(scanCallback)) {
                Log.d("scanLeDevice", "onScanStart")
                this.scanListener?.onScanStart()
                scanning = true
                return
            }
            handler?.removeMessages(0)
            this.scanListener?.onScanFailed()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.d("scanLeDevice", "onScanFailed exception:" + ex.message)
            handler?.removeMessages(0)
            this.scanListener?.onScanFailed()
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan(callback: ScanCallback): Boolean {
        // Returns false without scanning when the adapter is missing or disabled; stopScan skips
        // stopping in the same cases.
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled
        ) {
            return false
        }
        val mScanner = bluetoothAdapter!!.bluetoothLeScanner
        mScanner.startScan(callback)
        return true
    }

    @SuppressLint("MissingPermission")
    fun stopScan(callback: ScanCallback) {
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled
        ) {
            return
        }
        val mScanner = bluetoothAdapter!!.bluetoothLeScanner
        mScanner.stopScan(callback)
    }

    /**
     * This default of 10000 ms holds only until the first scan call, which always overwrites it.
     */
    private var scanPeriod: Long = 10000

    @SuppressLint("MissingPermission")
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results with no advertised name are dropped before they reach the listener.
            val scanDeviceName = result.device.name ?: return
            Log.d("scanLeDevice", "scanDeviceName:$scanDeviceName")
            scanListener?.onScanResult(result.device)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
        }

        override fun onScanFailed(errorCode: Int) {
            Log.d("scanLeDevice", "onScanFailed errorCode:$errorCode")
            stopScan(this)
            // With SCAN_FAILED_ALREADY_STARTED, the scan is stopped and started again after 500 ms
            // on the main looper, and the listener is not told; any other error code cancels the
            // auto-stop and reports the failure.
            if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { startScan(this) },
                    500
                )
                return
            }
            handler?.removeMessages(0)
            scanListener?.onScanFailed()
        }
    }

    override fun write(buffer: ByteArray, timeout: Int): Boolean {
        // Returns false only when the write could not be started. Once it has started, the method
        // waits up to timeout ms for the write callback and then returns true, so the return value
        // shows only that the write was started.
        val conditionVarible = ConditionVariable()
        val isWriteSuccess =
            getBleManager()?.gattClient?.writeNotifyWithCallback(buffer) { bleCharacteristic, success ->
                conditionVarible.open()
            } ?: false
        if (!isWriteSuccess) {
            LogUtils.warn(tag, "Failed to write data:${BleUtil.toHexString(buffer, " ")}")
            return false
        }
        conditionVarible.block(timeout.toLong())
        return true
    }

    override fun read(timeout: Int): ByteArray? {
        // The one-slot array lets the callback hand back the value; the slot stays null when the
        // callback reports failure or does not arrive within timeout ms, and read then returns
        // null.
        val rarray = arrayOfNulls<ByteArray>(1)
        val conditionVarible = ConditionVariable()
        val isReadSuccess =
            getBleManager()?.gattClient?.readNotifyCharacteristic { bleCharacteristic, success ->
                if (success) {
                    rarray[0] = bleCharacteristic.value
                    conditionVarible.open()
                }
            } ?: false
        if (!isReadSuccess) {
            LogUtils.warn(tag, "Failed to replaceKey,failed to read data")
            return null
        }
        conditionVarible.block(timeout.toLong())
        return rarray[0]
    }
}
