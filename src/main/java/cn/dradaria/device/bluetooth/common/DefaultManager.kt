/*
 * An abstract Bluetooth LE device manager that sends GATT operations for one address to a
 * BleConnectManager and caches the latest value seen for each service/characteristic pair. The
 * caching lets it replay those values to callbacks that are added later. Setup order matters: the
 * first init block sets currAddress, then connector2 is built, then the second init block
 * registers this object as a state listener, a receiver listener and an EventBus subscriber, and
 * release2 undoes each of these. Notify and write/read results go into stateDataSet, which is
 * cleared on a disconnect event or on release. Subclasses implement onConnectionReady, which runs
 * on each onConnected for the current address.
 */
package cn.dradaria.device.bluetooth.common

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.base.ConnectCallback
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper as BaseScanHelper
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.bluetooth.screen.ScreenCommands.isEmptyFrame
import cn.dradaria.device.mannager.BluetoothReceiverListener
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.newble.scan.GlobalScanner
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import app.bluetooth.BluetoothDeviceApi
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import talrevio.BleManager2

/**
 * Bluetooth presenter base: manages GATT lifecycle, command state sets, and multi callbacks.
 */
abstract class DefaultManager(deviceType: Device, address: String) : BaseOneManagerV3<BluetoothDeviceApi, BleConnectManager>(deviceType),
    ConnectCallback, ConnectionCallback, BluetoothReceiverListener,BluetoothPresenter {

    /**
     * Created lazily from the companion's createScanHelper using this manager's deviceType.
     * Building connector2 reads scanner2, so that is where the helper is first created.
     */
    private val scanHelper = lazy<BaseScanHelper> { createScanHelper(this) }

    /**
     * All characteristic, MTU, notification and connection-parameter calls delegate to this
     * object. It is also exposed as the callback override.
     */
    private val callbackManager = BleConnectManager.create(address, this, this)
    private val mConnect = ReceiverListenerAdapter(address, this)
    /**
     * Writers lock on the set itself. Entries are keyed by StateData equality, so the set holds
     * the most recent value per key.
     */
    private val stateDataSet = mutableSetOf<StateData>()

    private val mAdapter = lazy { fetchBluetoothAdapter() }
    /**
     * Stays 0 until onMtuChanged reports a negotiated value.
     */
    private var mtu = 0

    // 标记已经上报了一次已经成功连接了
    private var mark = false

    private val scanner2: BaseScanHelper
        get() = scanHelper.value

    protected val adapter2: BluetoothAdapter
        get() = mAdapter.value

    protected override val callback
        get() = callbackManager

    // The address has to be set before the connector is created
    init {
        currAddress = address
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This connector is
     * therefore created after currAddress is set and before the listener registrations below.
     */
    private val connector2 = BleManager2.create(deviceType, scanner2, callback).apply {
        initialize(this)
    }

    init {
        // Every registration here has a matching removal in release2, so a released manager stops
        // receiving adapter, EventBus and state events.
        addStateListener(this)
        BluetoothReceiverManager.addListener(getBleConnection())
        EventBus.getDefault().register(this)
    }
    override fun onInit(action: ActionListener) {
        connector2.dialog.setListener(action)
    }

    override fun release2() {
        super.release2()
        removeStateListener(this)
        BluetoothReceiverManager.removeListener(getBleConnection())
        // Clearing on release keeps a later addBLECallback resend from replaying values from a
        // dropped session.
        clearStateDataSets()
        EventBus.getDefault().unregister(this)
    }

    open fun clearStateDataSets() {
        synchronized(stateDataSet) { stateDataSet.clear() }
    }

    override fun onReconnect() {
        // Fake addresses never start a scan; a real address sets the shared scanning flag to true.
        if (!AllDeviceManager.isFakeAddress(currAddress)) {
            GlobalScanner.scanning.value = true
        }
    }

    override fun onRelease() {
        connector2.dialog.release()
    }

    override fun writeCharacteristic(sUUID: String, cUUID: String, data: ByteArray, type: Int) {
        callbackManager.writeCharacteristic(sUUID, cUUID, data, type)
    }

    override fun setMtu(mtu: Int) {
        callbackManager.setMtu(mtu)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        callbackManager.setNotification(sUUID, cUUID, enable)
    }

    override fun setConnectionParams(min: Int, max: Int, latency: Int) {
        callbackManager.setConnectionParams(min, max, latency)
    }

    override fun requestPriority(priority: Int) {
        callbackManager.requestPriority(priority)
    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        callbackManager.readCharacteristic(sUUID, cUUID)
    }

    /**
     * With whenExists true, the read is skipped once any cached entry exists for the pair,
     * whatever its value. With false it always reads; for example, subscribeIfNeeded(false, s, c)
     * reads even if (s, c) is cached.
     */
    protected fun subscribeIfNeeded(whenExists: Boolean, sUUID: String, cUUID: String) {
        if (whenExists && containsStateData(sUUID, cUUID)) {
            return
        }
        readCharacteristic(sUUID, cUUID)
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // super still handles connects for other addresses, but the connect-time update and
        // onConnectionReady run only for currAddress, compared ignoring case.
        if (!currAddress.equals(address, ignoreCase = true)) {
            return
        }
        // mark limits the connect-time update to once per connection session. onDisconnected
        // resets it for the matching address.
        if (!mark) {
            mark = true
            AllDeviceManager.updateDeviceConnectTime(deviceType,address) // 更新设备连接时间
        }
        NeoLog.info(tag, "onConnected currAddress[$currAddress]")
        onConnectionReady()
    }

    @Subscriber
    fun onConnectedChange(connected: ConnectEventNotifier) {
        if (!currAddress.equals(connected.address, ignoreCase = true)) {
            NeoLog.warn(tag, "currAddress[$currAddress] != dataAddress [${connected.address}]")
            return
        }
        NeoLog.info(tag, " onConnectedChange ")
        // Only STATE_DISCONNECTED clears the cache. Other states for this address are just logged.
        if (connected.state == BluetoothProfile.STATE_DISCONNECTED) {
            clearStateDataSets()
        }
    }


    abstract fun onConnectionReady()

    override fun onCommandNotify(sUUID: String, cUUID: String, data: ByteArray) {
        val state = createStateData(sUUID, cUUID, data)
        synchronized(stateDataSet) {
            // Set.add keeps an existing equal element, so the old entry is removed first to make
            // the new data win.
            stateDataSet.remove(state)
            stateDataSet.add(state)
        }
        // Listeners are notified after the cache update, so a listener that adds a callback with
        // resend sees this value.
        callbacks.forEach {
            it.onCommandNotify(sUUID, cUUID, data)
        }
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, data: ByteArray) {
        val state = createStateData(sUUID, cUUID, data)
        synchronized(stateDataSet) {
            stateDataSet.remove(state)
            stateDataSet.add(state)
        }
        callbacks.forEach {
            it.onCommandWriteOrRead(sUUID, cUUID, data)
        }
    }

    /**
     * Override this to change StateData equality and thus which entries replace each other. By
     * default the key is StateType(sUUID, cUUID) plus data.
     */
    protected open fun createStateData(sUUID: String, cUUID: String, data: ByteArray): StateData =
        StateData(StateType(sUUID, cUUID), data)

    /**
     * Matches on the UUID pair alone and ignores the stored value.
     */
    private fun containsStateData(sUUID: String, cUUID: String): Boolean {
        if (stateDataSet.isNotEmpty()) {
            stateDataSet.forEach {
                if (it.stateType.sUUID == sUUID && it.stateType.cUUID == cUUID) {
                    return true
                }
            }
        }
        return false
    }

    override fun onCharacteristicRead(action: String, address: String) {

    }

    override fun onDescriptorWrite(action: String, address: String) {

    }

    override fun onCharacteristicWrite(action: String, address: String) {

    }

    override fun onCharacteristicChanged(action: String, address: String) {

    }

    protected open fun getBleConnection() = mConnect

    override fun addBLECallback(callback: BluetoothDeviceApi, resend: Boolean) {
        super.addBLECallback(callback, resend)
        // With resend, cached states are replayed and the current connection status is reported.
        // The replay runs in the background, while onConnected or onDisconnected is called right
        // away, so their relative order is not fixed.
        if (resend) {
            notifyCachedStates(callback)
            if (isCurrConnected()) {
                callback.onConnected(currAddress)
            } else {
                callback.onDisconnected(currAddress)
            }
        }
    }

    /**
     * 重发缓存的状态数据，跳过空帧
     */
    private fun notifyCachedStates(callback: BluetoothDeviceApi) {
        // A snapshot is copied under the lock so the background loop doesn't iterate the live set
        // while it changes.
        val cached = synchronized(stateDataSet) { stateDataSet.toList() }
        runInBackground {
            cached.forEach {
                NeoLog.info(tag, "stateDataSets   cUUID ${it.stateType.cUUID} value ${it.value.toHexString()}")
                // Empty frames are logged but not delivered.
                if (!it.value.isEmptyFrame()) {
                    callback.onCommandNotify(it.stateType.sUUID, it.stateType.cUUID, it.value)
                }
            }
        }
    }

    private fun fetchBluetoothAdapter(): BluetoothAdapter {
        val bluetoothManager =
            ContextHolder.appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter
    }

    open fun disconnectCurrent() {
        closeDevice(currAddress)
    }

    open fun connectDevice(address: String) {
        requestConnect(address)
    }

    protected fun findRemoteDevice(address: String): BluetoothDevice? {
        // getRemoteDevice throws IllegalArgumentException on a malformed address, so the address
        // is validated first and null is returned instead.
        return if (BluetoothAdapter.checkBluetoothAddress(address)) {
            adapter2.getRemoteDevice(address)
        } else null
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        if (currAddress.equals(address, ignoreCase = true)) {
            mark = false
        }
    }

    override fun onConnectTimeout() {
        // The pending attempt is cancelled before disconnectCurrent closes the device.
        callbackManager.disconnect(false)
        disconnectCurrent()
    }

    override fun onMtuChanged(mtu: Int) {
        // Kept only for getMtu; it is not passed on to callbacks here.
        this.mtu = mtu
    }

    fun getMtu(): Int {
        return mtu
    }

    override fun onConnectionStateChanged(device: BluetoothDevice, type: Int) {
        super.onConnectionStateChanged(device, type)
    }

    override fun onProfileStateChanged(name: String, device: BluetoothDevice, type: Int, state: Int) {
        super.onProfileStateChanged(name, device, type, state)
    }

    override fun onAdapterStateChanged(state: Int) {
        super.onAdapterStateChanged(state)
    }

    override fun onBondStateChanged(device: BluetoothDevice, state: Int) {
        super.onBondStateChanged(device, state)
    }

    companion object {

        /**
         * Returns the BleScanHelper of this package; the imported BaseScanHelper alias names the
         * base type that the scanHelper field holds.
         */
        private fun createScanHelper(manager: DefaultManager): cn.dradaria.device.bluetooth.common.BleScanHelper {
            return cn.dradaria.device.bluetooth.common.BleScanHelper(manager.deviceType)
        }

        private const val TAG2 = "DefaultManager"
    }

    override fun onAclConnected(device: BluetoothDevice) {
        super.onAclConnected(device)
    }

    override fun onAclDisconnected(device: BluetoothDevice) {
        super.onAclDisconnected(device)
    }
}
