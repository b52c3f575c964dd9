/*
 * Manages one Bluetooth LE keyboard at a fixed address by combining a GATT connection
 * (KeyboardConnection plus the request queue from BleManagerFactory) with the system HID host
 * profile proxy. A connect goes through the base class first and then asks the HID proxy to
 * connect the device. If the proxy is not open yet, it is opened asynchronously and the connect
 * finishes in the proxy callback. Values read or notified on characteristics are cached per
 * service/characteristic pair, replayed to callbacks added later, and cleared when an EventBus
 * event reports a disconnect. A search seeds its results with HID-connected keyboards that
 * DeviceManager does not report as managed, and release undoes every registration made in init.
 */
package cn.dradaria.device.manager2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BleRequest
import cn.dradaria.device.bluetooth.base.CommandCallback
import cn.dradaria.device.bluetooth.base.scan.ScanStrategy
import cn.dradaria.device.bluetooth.handle.connectHid
import cn.dradaria.device.bluetooth.handle.disconnectHid
import cn.dradaria.device.bluetooth.handle.isHidConnected
import cn.dradaria.device.bluetooth.keyboard.KeyboardConnection
import cn.dradaria.device.bluetooth.keyboard.KeyboardConnectionListener
import cn.dradaria.device.bluetooth.keyboard.KeyboardScanStrategy
import cn.dradaria.device.constant.BleConstants
import cn.dradaria.device.manager2.ble.BleConnectionListener
import cn.dradaria.device.manager2.ble.BleManagerBase
import cn.dradaria.device.manager2.ble.BleScanResult
import cn.dradaria.device.manager2.ble.BluetoothStateReceiver
import cn.dradaria.device.manager2.ble.conn.BleConnectionHandler
import cn.dradaria.device.manager2.ble.create.BleManagerFactory
import cn.dradaria.device.mannager.BluetoothEventListener
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.utils.bytesToHex
import cn.dradaria.device.utils.isKeyboardDevice
import cn.dradaria.neostore.ContextHolder
import event.ConnectionChangedEvent
import profile.ProfileEventListener
import callback.BleCallback
import kotlin.jvm.JvmStatic
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Serves as its own command, connection, Bluetooth-event and profile-event listener. The
 * registrations for these happen in init and are reversed in release, so the two must stay paired.
 */
open class KeyboardManagerV3(address: String) : BleManagerBase<BleCallback, KeyboardConnection>(),
    CommandCallback, BleConnectionListener, BluetoothEventListener, ProfileEventListener {

    /**
     * Added to BluetoothReceiverManager in init and removed again in release.
     */
    private val bluetoothStateReceiver: BluetoothStateReceiver = BluetoothStateReceiver(this)

    private val deviceType: Device = Device.KEYBOARD

    private var scanStrategy: ScanStrategy = KeyboardScanStrategy()

    override fun getDeviceType(): Device {
        return deviceType
    }
    override fun getConnection(): KeyboardConnection {
        return keyboardConnection
    }

    /**
     * Built during property initialization, before the init block runs, so getConnection() already
     * returns it when init hands it to BleManagerFactory.create.
     */
    private val keyboardConnection =
        KeyboardConnection(
            ContextHolder.getContext(),
            BleConnectionHandler(this),
            address,
            KeyboardConnectionListener(this)
        )

    /**
     * Holds the last value seen for each service/characteristic pair. StateData equality uses only
     * its StateType, so the set keeps at most one entry per pair. Being a linked set, it replays
     * entries in the order they were last updated.
     */
    private val stateDataSets: MutableSet<StateData> = mutableSetOf()

    /**
     * Null until onServiceConnected delivers the proxy, and null again after onServiceDisconnected
     * or disconnectHidProfile.
     */
    private var hidProfile: BluetoothProfile? = null

    /**
     * Devices already connected through HID. It is refilled on each search and appended to when
     * the proxy connects, and canAutoConnect filters it.
     */
    private val pendingDevices = arrayListOf<BluetoothDevice>()

    private val bluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }
    /**
     * Set when connect runs before the proxy exists, so that onServiceConnected completes the HID
     * connect once the proxy arrives.
     */
    private var connectPending: Boolean = false

    /**
     * Assigned in init; enqueueRequest and clearRequests both work on its request queue.
     */
    private val bleManagerFactoryResult: BleManagerFactory

    override fun enqueueRequest(request: BleRequest) {
        bleManagerFactoryResult.requestQueue().add(request)
    }

    override fun clearRequests() {
        bleManagerFactoryResult.requestQueue().clear()
    }

    override fun startSearch() {
        super.startSearch()
        pendingDevices.clear()
        // With a proxy, only keyboards not yet managed are kept. The elvis branch runs only when
        // hidProfile is null, because let returns addAll's Boolean result. The proxy then opens
        // asynchronously, and this search reports no HID devices.
        hidProfile?.let { profile ->
            pendingDevices.addAll((profile.connectedDevices ?: emptyList()).filter {
                isKeyboardDevice(it)
            }.filter {
                !DeviceManager.isManaged(it.address)
            })
        } ?: connectHidProxy()
        pendingDevices.forEach {
            addSearchResult(BleScanResult(it.address, it, null))
        }
    }

    override fun canAutoConnect(duration: Long, searchList: MutableList<BleScanResult>): Boolean {
        val filter = pendingDevices.filter {
            isKeyboardDevice(it)
        }.filter {
            !DeviceManager.isManaged(it.address)
        }
        // Needs auto-connect enabled and more than 3000 ms elapsed, plus either exactly one search
        // result or an unmanaged HID keyboard. For example, 3500 ms with one result returns true,
        // while exactly 3000 ms returns false.
        val canAutoConnect = isAutoConnectEnabled() && duration > 3000 && (searchList.size == 1 || filter.isNotEmpty())
        NeoLog.info(logTag(), "canAutoConnect ${isAutoConnectEnabled()} $duration ${searchList.size} ${filter.size}")
        return canAutoConnect
    }

    /**
     * Called from onConnected. Each setter skips its characteristic when a cached value already
     * exists, so a reconnect without a disconnect event issues no repeat reads.
     */
    open fun enableNotifications() {
        setNameNotify(true)
        setTxNotify(true)
        setPasswordNotify(true)
        setOtaCommandNotify(true)
        setDataNotify(true)
        setFirmwareVersionNotify(true)
    }

    /**
     * Equality and hash ignore value, so two entries for the same pair are equal even when their
     * bytes differ.
     */
    class StateData constructor(var stateType: StateType, var value: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StateData) return false

            if (stateType != other.stateType) return false
            return true
        }

        override fun hashCode(): Int {
            return stateType.hashCode()
        }
    }

    // Equality only looks at the service and characteristic, not at the type
    data class StateType(
        var sUUID: String,
        var cUUID: String,
        var type: Int = 0
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StateType) return false

            if (sUUID != other.sUUID) return false
            if (cUUID != other.cUUID) return false
            return true
        }

        override fun hashCode(): Int {
            return sUUID.hashCode() * 31 + cUUID.hashCode()
        }
    }

    fun clearStateDataSets() {
        stateDataSets.clear()
    }

    override fun addBleCallback(callback: BleCallback, enable: Boolean) {
        super.addBleCallback(callback, enable)
        // Replays every cached value to the new callback only, skipping values that
        // BleConstants.isInvalidState rejects, and then reports the current link state.
        if (enable) {
            stateDataSets.forEach {
                NeoLog.info(logTag(), "stateDataSets   cUUID " + it.stateType.cUUID + " value ${bytesToHex(it.value)}")
                if (!BleConstants.isInvalidState(it.value)) {
                    callback.onCommandNotify(
                        it.stateType.sUUID, it.stateType.cUUID, it.value
                    )
                }
            }
            val isConnected = isConnected()
            val isDisconnected = isDisconnected()
            NeoLog.info(logTag(), "addBLECallback state  $isConnected $isDisconnected")
            // A state that is neither connected nor disconnected, such as mid-connect, triggers
            // neither callback.
            if (isConnected) {
                callback.onConnected(currentAddress())
            } else if (isDisconnected) {
                callback.onDisconnected(currentAddress())
            }
        }
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        val stateData = createStateData(sUUID, cUUID, value)
        // The remove is required because add on a set keeps the existing equal element. Without it
        // the stale bytes would stay cached, since equality ignores value.
        stateDataSets.remove(stateData)
        stateDataSets.add(stateData)
        getCallbacks().forEach { callback ->
            callback.onCommandWriteOrRead(sUUID, cUUID, value)
        }
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        val stateData = createStateData(sUUID, cUUID, value)
        // Same replace-then-forward step as for reads, so a later addBleCallback replays the
        // newest notified value.
        stateDataSets.remove(stateData)
        stateDataSets.add(stateData)
        getCallbacks().forEach { callback ->
            callback.onCommandNotify(sUUID, cUUID, value)
        }
    }

    /**
     * Subclasses may override this to set StateType.type. Because equality ignores type, doing so
     * does not create separate cache entries.
     */
    protected open fun createStateData(sUUID: String, cUUID: String, value: ByteArray): StateData {
        return StateData(StateType(sUUID, cUUID), value)
    }

    override fun writeCommand(sUUID: String, cUUID: String, command: ByteArray) {
        currentConnection()?.writeCommand(sUUID, cUUID, command)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        currentConnection()?.setNotification(sUUID, cUUID, enable)
    }

    override fun read(sUUID: String, cUUID: String) {
        currentConnection()?.read(sUUID, cUUID)
    }

    override fun writeTx(value: ByteArray) {
        // All writeX methods below target the same service and differ only in the characteristic.
        // Each is dropped silently when currentConnection() is null.
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002011-0000-1000-8000-00805f9b34fb", value)
    }

    override fun setTxNotify(enable: Boolean) {
        // When enable is false, or no value is cached yet, the characteristic is read instead.
        if (enable && hasStateData("252062ea-2354-4168-95f8-0a874ac0958e", "00002011-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002011-0000-1000-8000-00805f9b34fb")
    }

    override fun writeCurrentMac(value: ByteArray) {
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002016-0000-1000-8000-00805f9b34fb", value)
    }

    override fun setCurrentMacNotify(enable: Boolean) {
        // Unlike the other setters, this one ignores enable and has no cache check, so it reads on
        // every call.
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002016-0000-1000-8000-00805f9b34fb")
    }

    override fun writeOtaCommand(value: ByteArray) {
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002013-0000-1000-8000-00805f9b34fb", value)
    }

    override fun writeData(value: ByteArray) {
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002015-0000-1000-8000-00805f9b34fb", value)
    }

    override fun writeName(value: ByteArray) {
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002012-0000-1000-8000-00805f9b34fb", value)
    }

    override fun disconnectDevice() {
        // Cancels any connect in progress before tearing down the GATT link and then the HID link.
        cancelConnect()
        resetConnection()
    }

    fun resetConnection() {
        disconnect(currentAddress())
        // Asks the HID proxy to disconnect the current device. This does nothing while the proxy
        // is null.
        refreshHidDevice()
    }

    fun connectTo(address: String) {
        connect(address)
    }

    override fun setDataNotify(enable: Boolean) {
        if (enable && hasStateData("252062ea-2354-4168-95f8-0a874ac0958e", "00002015-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002015-0000-1000-8000-00805f9b34fb")
    }

    override fun writePassword(value: ByteArray) {
        writeCommand("252062ea-2354-4168-95f8-0a874ac0958e", "00002014-0000-1000-8000-00805f9b34fb", value)
    }

    override fun setPasswordNotify(enable: Boolean) {
        if (enable && hasStateData("252062ea-2354-4168-95f8-0a874ac0958e", "00002014-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002014-0000-1000-8000-00805f9b34fb")
    }

    override fun setOtaCommandNotify(enable: Boolean) {
        if (enable && hasStateData("252062ea-2354-4168-95f8-0a874ac0958e", "00002013-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002013-0000-1000-8000-00805f9b34fb")
    }

    override fun setNameNotify(enable: Boolean) {
        if (enable && hasStateData("252062ea-2354-4168-95f8-0a874ac0958e", "00002012-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("252062ea-2354-4168-95f8-0a874ac0958e", "00002012-0000-1000-8000-00805f9b34fb")
    }

    override fun setFirmwareVersionNotify(enable: Boolean) {
        if (enable && hasStateData("0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb")) {
            // 开启状态通知且已有 notify 状态数据时，不下发通知开启指令
            return
        }
        read("0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb")
    }

    /**
     * Runs after the fields declared above it are initialized. serviceListener is declared below,
     * so connectHidProxy must not be called from here or it would pass a null listener.
     */
    init {
        updateAddress(address)
        bleManagerFactoryResult = BleManagerFactory.create(
            getDeviceType(),
            scanStrategy,
            getConnection()
        )
        attachFactory(bleManagerFactoryResult)
        addListener(this)
        BluetoothReceiverManager.addListener(bluetoothStateReceiver)
        EventBus.getDefault().register(this)
    }

    override fun connect(address: String) {
        super.connect(address)
        // Opening the proxy is asynchronous, so the HID step is deferred through connectPending
        // rather than performed here.
        if (hidProfile == null) {
            connectPending = true
            connectHidProxy()
        } else {
            connectHidDevice(address)
        }
    }

    override fun onProfileDisconnected(action: String, address: String) {
    }


    override fun onProfileConnected(action: String, address: String) {
        NeoLog.info(logTag(), "onProfileConnected $action $address")
        // Reconnects when the HID profile reports the managed address while the GATT link is down.
        // The comparison here is case-sensitive, unlike in onConnected.
        if (currentAddress() == address && !isConnected()) {
            connect(address)
        }
    }

    override fun onProfileConnecting(action: String, address: String) {
    }

    override fun onProfileDisconnecting(action: String, address: String) {
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // A connection event for any other address is logged and ignored, so notifications are
        // enabled only for this manager's device.
        if (!currentAddress().equals(address, true)) {
            NeoLog.warn(
                logTag(),
                "$this onConnected currAddress[${currentAddress()}] != dataAddress [$address]"
            )
            return
        }
        enableNotifications()
    }

    override fun release() {
        super.release()
        removeListener(this)
        BluetoothReceiverManager.removeListener(bluetoothStateReceiver)
        disconnectHidProfile()
        clearStateDataSets()
        // Unregistering from EventBus stops onConnectedChange from clearing the cache of a
        // released manager.
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
    }

    @Subscriber
    fun onConnectedChange(connected: ConnectionChangedEvent) {
        // Events for other addresses are ignored by a case-insensitive comparison.
        if (!currentAddress().equals(connected.address, true)) {
            NeoLog.error(
                logTag(),
                "currAddress[${currentAddress()}] != dataAddress [${connected.address}]"
            )
            return
        }
        NeoLog.info(logTag(), " onConnectedChange ${connected.state}")
        when (connected.state) {
            BluetoothProfile.STATE_DISCONNECTED -> {
                // Clearing the cache on disconnect keeps stale values from being replayed to new
                // callbacks. It also makes the notify setters read again after reconnecting.
                clearStateDataSets()
            }
            else -> {}
        }
    }

    private fun disconnectHidProfile() {
        hidProfile?.let {
            bluetoothAdapter.closeProfileProxy(HID_PROFILE_ID, it)
        }
        // Reset even without a proxy, so a later connect or search reopens it.
        hidProfile = null
    }

    private fun connectHidDevice(address: String) {
        // The device is null when the address is malformed.
        val device = getRemoteDevice2(address)
        hidProfile?.let {
            isHidConnected(it, device)
        }
        hidProfile?.let {
            connectHid(it, device)
        }
    }

    private fun connectHidProxy() {
        val context = ContextHolder.getContext()
        NeoLog.info(logTag(), " connectHidProxy $context")
        // The result only says whether the request was accepted. The proxy itself arrives later
        // through serviceListener.
        val r = (ContextHolder.getContext().getSystemService(
            Context.BLUETOOTH_SERVICE
        ) as BluetoothManager)
            .adapter.getProfileProxy(
                context,
                serviceListener,
                HID_PROFILE_ID
            )
        NeoLog.info(logTag(), "connect hid proxy r $r")
    }

    /**
     * Initialized after the init block, since property initializers and init run in declaration
     * order.
     */
    private val serviceListener: BluetoothProfile.ServiceListener =
        object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                NeoLog.debug(logTag(), "profile  --> $profile")
                if (profile == HID_PROFILE_ID) {
                    hidProfile = proxy
                    // Added here without the keyboard and managed filters; canAutoConnect applies
                    // those filters when it reads the list.
                    pendingDevices.addAll(proxy.connectedDevices ?: emptyList())
                    if (connectPending) {
                        connectPending = false
                        // Connects currentAddress() rather than the address passed to the connect
                        // that set the flag.
                        connectHidDevice(currentAddress())
                    }
                }
            }

            override fun onServiceDisconnected(profile: Int) {
                hidProfile = null
                NeoLog.debug(logTag(), "profile proxy 连接断开")
            }
        }

    private fun refreshHidDevice() {
        val device: BluetoothDevice? = getRemoteDevice2(currentAddress())
        hidProfile?.let {
            disconnectHid(it, device)
        }
    }

    private fun getRemoteDevice2(address: String): BluetoothDevice? {
        // Android's getRemoteDevice throws for a malformed address, so malformed input yields null
        // instead.
        return if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            null
        } else bluetoothAdapter.getRemoteDevice(address)
    }

    private fun hasStateData(serviceUuid: String, characteristicUuid: String): Boolean {
        // Equivalent to a lookup by StateType, but it avoids building a throwaway StateData.
        stateDataSets.forEach {
            if (it.stateType.sUUID == serviceUuid && it.stateType.cUUID == characteristicUuid) {
                return true
            }
        }
        return false
    }

    companion object Factory {
        // HID host profile id
        private const val HID_PROFILE_ID = 4

        /**
         * Exposed as a static KeyboardManagerV3.create(address) for Java callers; each call builds
         * a new manager.
         */
        @JvmStatic
        fun create(address: String): KeyboardManagerV3 {
            return KeyboardManagerV3(address)
        }
    }

}
