/*
 * Keeps a left and a right game handle connected over both BLE and the HID input profile, and
 * keeps the two links in step. The HID profile proxy comes back asynchronously. Once it arrives,
 * and on every lifecycle start or BLE connect, checkConnectedHidDevices reads the HID-connected
 * devices and requests BLE for the matching addresses. HID is then connected for each side that
 * already has BLE. A separate device-id check runs through a main-thread Handler: it drops HID on
 * a side whose id lookup gives -1 and flags that side, and the next handle-state action for that
 * address reconnects it. BLE events are routed to the matching side client, battery values are
 * cached per address and replayed to listeners, and each connection change sends a system
 * broadcast.
 */
package cn.dradaria.device.bluetooth.handle

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LifecycleOwner
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.bluetooth.ble.OldBluetoothClientManager
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.manager2.ble.handle.GameHandleServiceV2
import cn.dradaria.device.bluetooth.ble.handle.HandleBleClient
import cn.dradaria.device.bluetooth.ble.handle.view.BLETalreVioDialog
import cn.dradaria.device.bluetooth.ble.handle.view.HandleDetailTalreVioDialog
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.mannager.BluetoothReceiverListener
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.utils.isGh1001Device
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import talrevio.MultiClientBleManager

/**
 * Each side is one HandleBleClient, and the address of a side is whatever its client holds.
 * Swapping clients in refreshClientSides therefore swaps which address counts as left or right.
 * ConnectionCallback events are filtered by address and forwarded to the owning client; the
 * BluetoothReceiverListener overrides only delegate to that interface.
 */
class HandleManagerV3 : OldBluetoothClientManager(), ConnectionCallback, BluetoothReceiverListener {
    companion object {
        private const val TAG5 = "HandleManagerV3"

        /**
         * Profile id passed to getProfileProxy and closeProfileProxy; onServiceConnected ignores
         * proxies for any other id.
         */
        private const val HID_PROFILE = 4

        /**
         * Action string compared in onCharacteristicChanged, onCharacteristicRead,
         * onCharacteristicWrite and onDescriptorWrite; those methods ignore every other action.
         */
        private const val HID_CONNECTION_STATE_ACTION =
            "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED"

        private fun createDetailDialog(): HandleDetailTalreVioDialog {
            return HandleDetailTalreVioDialog()
        }

        private fun createBleScanDialog(): BLETalreVioDialog {
            return BLETalreVioDialog()
        }

        /**
         * Decides whether a delayed device-id check is needed. Per side: BLE and HID both
         * connected with an id of -1 needs a check; BLE connected without HID also needs one; no
         * BLE needs none. Example: left has BLE and HID with id 3, right has BLE only, so check is
         * true and CHECK_DEVICE_ID_MSG is posted for 500 ms later.
         */
        private fun checkHidDeviceIds(v: HandleManagerV3) {
            val context = ContextHolder.getContext()
            //now check ble connect , hid
            val leftDevice = v.getLeftDevice()
            var check = false

            val leftDeviceId: Int
            var rightDeviceId: Int
            if (v.isLeftBleConnected() && v.isHidConnected(leftDevice)) {
                leftDeviceId = getDeviceIdByAddress(context, v.getLeftAddress())
                if (leftDeviceId == -1) {
                    //need check
                    NeoLog.error(TAG5, "err left deviceId ${leftDeviceId}")
                    check = true
                }
            } else {
                leftDeviceId = -1
                if (v.isLeftBleConnected()) {
                    check = true
                }
            }

            val rightDevice = v.getRightDevice()
            if (v.isRightBleConnected() && v.isHidConnected(rightDevice)) {
                rightDeviceId = getDeviceIdByAddress(context, v.getRightAddress())
                if (rightDeviceId == -1) {
                    //need check
                    NeoLog.error(TAG5, "err  right deviceId ${rightDeviceId}")
                    check = true
                }
            } else {
                rightDeviceId = -1
                if (v.isRightBleConnected()) {
                    check = true
                }
            }

            if (check) {
                // The hasMessages guard collapses repeated calls inside the 500 ms window into a
                // single checkDeviceIdState run.
                if (!v.handler.hasMessages(v.CHECK_DEVICE_ID_MSG)) {
                    v.handler.sendEmptyMessageDelayed(v.CHECK_DEVICE_ID_MSG, 500)
                } else {
                    NeoLog.debug(TAG5, "already has check msg")
                }
            } else {
                NeoLog.debug(TAG5, "no need check msg")
            }

            NeoLog.debug(TAG5, """   
                                check hid  msg
                                left deviceId ${leftDeviceId}  
                                left ble ${v.isLeftBleConnected()} 
                                left hid ${v.isHidConnected(leftDevice)} 
             
                                right deviceId ${rightDeviceId}  
                                left ble ${v.isRightBleConnected()} 
                                left hid ${v.isHidConnected(rightDevice)}  """)
        }

        /**
         * Built once through bluetoothAdapterLazy, so the system service is first looked up when
         * getBluetoothAdapter is first called.
         */
        private fun createBluetoothAdapter(): BluetoothAdapter {
            val manager = ContextHolder.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return manager.adapter
        }
    }

    private val deviceType = Device.HANDLE

    /**
     * Null until onServiceConnected delivers the proxy, and null again after onServiceDisconnected
     * or clear. Every HID call here checks it first and silently does nothing while it is null.
     */
    private var hidProfile: BluetoothProfile? = null

    /**
     * Declared var only so refreshClientSides can swap the two clients; getLeftAddress and
     * getRightAddress read the address straight from them.
     */
    private var leftClient: HandleBleClient
    private var rightClient: HandleBleClient

    /**
     * Given to MultiClientBleManager.create in init and exposed through getHandleState.
     */
    private val handleState = HandleScanHelper()

    /**
     * Set by checkDeviceIdState when it drops this side's HID link because the id lookup gave -1.
     * Cleared in onCharacteristicChanged, which reconnects HID once the handle-state action
     * arrives for this side's address.
     */
    private var leftHidDisconnected = false
    private var rightHidDisconnected = false

    /**
     * The detail dialog and scan dialog are created only when first shown.
     */
    private val detailDialogLazy = lazy { createDetailDialog() }

    /**
     * One instance serves both clients (attached in init). Only int updates are used, and they are
     * stored as battery values keyed by address.
     */
    private val batteryCallback = object : BleHandle {

        // Keeps the last value per address and is never cleared here, so a listener added later
        // can still get a value through notifyCachedBattery.
        private val deviceBatteryMap = mutableMapOf<String, Int>()

        override fun onRawDataReceived(address: String, bs: ByteArray) {

        }

        override fun onIntDataChanged(address: String, i: Int) {
            // The value is cached before the listeners are notified, so a listener added during
            // the loop can still read it from the cache.
            deviceBatteryMap[address] = i
            for (batteryListener in batteryListeners) {
                batteryListener.processBattery(address, i)
            }
        }

        override fun onBooleanDataChanged(address: String, z: Boolean) {

        }

        // Replays the cached value for one address to one listener; if nothing has arrived yet for
        // that address, the listener is not called.
        fun notifyCachedBattery(address: String, batteryListener: HandleBatteryListener) {
            val i = deviceBatteryMap[address]
            if (i != null) {
                batteryListener.processBattery(address, i)
            }
        }
    }

    /**
     * Receives the asynchronous result of connectHidProxy.
     */
    private val profileListener = object : BluetoothProfile.ServiceListener {

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            NeoLog.debug(TAG5, "profile  --> $profile")
            if (profile == HID_PROFILE) {
                hidProfile?.let {
                    // connectHidProxy can be called many times, so a previous proxy that differs
                    // from the new one is closed before being replaced; only one proxy is held.
                    if (it !== proxy) getBluetoothAdapter().closeProfileProxy(HID_PROFILE, it)
                }
                hidProfile = proxy
                // A new proxy is the first point where HID state can be read, so both links are
                // re-synced right away.
                checkConnectedHidDevices()
            }
        }

        override fun onServiceDisconnected(profile: Int) {
            hidProfile = null
            NeoLog.debug(TAG5, "profileproxy连接断开")
        }
    }

    private val bluetoothAdapterLazy = lazy { createBluetoothAdapter() }

    /**
     * Registered with BluetoothReceiverManager in init and removed in clear; it forwards receiver
     * events to this manager's callbacks.
     */
    private val connectionReceiver = ReceiverListenerAdapter("", this)

    /**
     * Requests HID only for sides whose BLE is connected at the moment of the call. If the proxy
     * is null, connectHid makes this a no-op.
     */
    private fun connectHidIfBleConnected() {
        if (isLeftBleConnected()) {
            NeoLog.info(TAG5, "connect left to hid")
            connectHid(getLeftAddress())
        }

        if (isRightBleConnected()) {
            NeoLog.info(TAG5, "connect right to hid")
            connectHid(getRightAddress())
        }
    }

    private fun getDetailDialog(): HandleDetailTalreVioDialog {
        return detailDialogLazy.value
    }

    private val scanDialogLazy = lazy { createBleScanDialog() }

    /**
     * An ArraySet, so adding the same listener twice keeps one entry and it is notified once per
     * battery update.
     */
    private val batteryListeners: ArraySet<HandleBatteryListener> = ArraySet()

    private fun getLeftDevice(): BluetoothDevice? {
        return getRemoteDevice2(getLeftAddress())
    }

    private fun getBleScanDialog(): BLETalreVioDialog {
        return scanDialogLazy.value
    }

    /**
     * Used only for log text. An empty address falls to "new" because isLeftAddress and
     * isRightAddress both reject empty strings.
     */
    private fun getSideName(address:String):String{
        return when {
            isLeftAddress(address) -> "left"
            isRightAddress(address) -> "right"
            else->"new"
        }
    }

    /**
     * Returns false while no proxy is held, so callers treat "no proxy" the same as "HID not
     * connected".
     */
    fun isHidConnected(device: BluetoothDevice?): Boolean {
        return if (null != hidProfile) {
            hidProfile!!.isConnected(device)
        } else false
    }

    /**
     * Returns null for any address that fails checkBluetoothAddress, and callers pass that null on
     * to the profile calls.
     */
    private fun getRemoteDevice2(address: String): BluetoothDevice? {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        return getBluetoothAdapter().getRemoteDevice(address)
    }

    private fun getRightDevice(): BluetoothDevice? {
        return getRemoteDevice2(getRightAddress())
    }

    /**
     * Runs on the main looper and acts only on CHECK_DEVICE_ID_MSG, so checkDeviceIdState always
     * runs on the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == CHECK_DEVICE_ID_MSG) {
                checkDeviceIdState()
            }
        }
    }

    /**
     * Read by handleMessage only when a message arrives, which is after construction has set it.
     */
    private val CHECK_DEVICE_ID_MSG = 9099
    private val retryLimit: Int = 30

    /**
     * Cleared by disableAutoConnect and read by isAutoConnect; nothing here sets it back to true.
     */
    private var autoConnect = true

    /**
     * Any scan that is still running is stopped after binding to a new activity.
     */
    override fun bindActivity(activity: Context) {
        super.bindActivity(activity)
        stopScan()
    }

    /**
     * Stops scanning, then calls connectBothHandles, which runs closeDevice for both sides;
     * closeDevice drops HID before BLE.
     */
    fun closeAll() {
        stopScan()
        connectBothHandles()
    }

    protected fun getHandleState(): HandleScanHelper {
        return handleState
    }

    /**
     * Only handle-named devices are handled. A side is reconnected to HID only if
     * checkDeviceIdState flagged it, and the flag is cleared first so each drop leads to one
     * reconnect. The state is broadcast whether or not a reconnect happened.
     */
    override fun onCharacteristicChanged(action: String, address: String) {
        if (action == HID_CONNECTION_STATE_ACTION) {
            if (!deviceType.matchesDeviceName(getDeviceName(address))) return
            NeoLog.info(TAG5, "onProfileDisconnected address " + address)

            if (leftHidDisconnected) {
                if (address == getLeftAddress()) {
                    leftHidDisconnected = false
                    if (null != hidProfile) {
                        hidProfile!!.connectProfile(getLeftDevice())
                    }
                }
            }
            if (rightHidDisconnected) {
                if (address == getRightAddress()) {
                    rightHidDisconnected = false
                    if (null != hidProfile) {
                        hidProfile!!.connectProfile(getRightDevice())
                    }
                }
            }
            broadcastConnectionState()

        }
    }

    override fun onDataReceived(address: String) {
        // Addresses that belong to neither side are ignored, and the same filter guards every
        // forwarded BLE callback below.
        if (!isHandleAddress(address)) return
        getClientForAddress(address)?.onDataReceived(address)
    }

    fun isDoubleHandleConnected(): Boolean {
        return isLeftBleConnected() && isRightBleConnected()
    }

    fun isHandleAddress(address: String): Boolean {
        return isLeftAddress(address) || isRightAddress(address)
    }

    fun isInDeviceCategory(): Boolean {
        // True when the bound view's context is a DeviceCategoryActivity; onStart reports a device
        // event only in that case.
        return talreVioView.getContext3() is DeviceCategoryActivity
    }

    fun isLeftAddress(address: String): Boolean {
        // The non-empty check keeps an empty address from matching a side whose address is also
        // empty.
        return getLeftAddress() == address && address.isNotEmpty()
    }

    fun isLeftBleConnected(): Boolean {
        return isDeviceConnected(getLeftAddress())
    }

    fun isAnyBleConnected(): Boolean {
        return isLeftBleConnected() || isRightBleConnected()
    }

    /**
     * True while the scan dialog is shown and false after the detail dialog is shown.
     * shouldAutoConnect combines it with the base decision, so scan results auto-connect only
     * while the scan dialog is active.
     */
    private var scanning2 = false

    fun showDetailDialog() {
        scanning2 = false
        // The current view's context is read before talreVioView.release() and handed to the new
        // dialog when it is non-null, then the dialog becomes the bound view.
        val view = talreVioView.getContext3()
        talreVioView.release()
        val dialog: HandleDetailTalreVioDialog = getDetailDialog().setDependencies(
            scanner, connector, deviceType
        )
        if (view != null) {
            dialog.release(view)
        }
        bindTalreVioView(dialog)
    }

    fun isSingleHandleConnected(): Boolean {
        // True when exactly one side has BLE: both connected gives false, and neither connected
        // gives false.
        return isLeftBleConnected() && !isRightBleConnected() || !isLeftBleConnected() && isRightBleConnected()
    }

    override fun onPairingRequest(address: String) {
        if (!isHandleAddress(address)) return
        getClientForAddress(address)?.onPairingRequest(address)
    }

    fun isRightAddress(address: String): Boolean {
        return address == getRightAddress() && address.isNotEmpty()
    }

    override fun onReconnect() {
    }

    // As with onReconnect, a BLE connect timeout needs nothing here: the HID link is checked on its own.
    override fun onConnectTimeout() {
    }

    fun isRightBleConnected(): Boolean {
        return isDeviceConnected(getRightAddress())
    }

    fun isValidAddress(address: String): Boolean {
        return BluetoothAdapter.checkBluetoothAddress(address)
    }

    fun isAutoConnect(): Boolean {
        return autoConnect
    }

    fun disconnectLeft() {
        leftClient.disconnect()
    }

    fun disconnectRight() {
        rightClient.disconnect()
    }

    override fun onServiceChanged(address: String) {
        if (!isHandleAddress(address)) return
        getClientForAddress(address)?.onServiceChanged(address)
    }

    fun refreshClientSides() {
        // These are the stored side addresses from the package-level functions, not the addresses
        // the clients hold.
        val l = cn.dradaria.device.bluetooth.handle.getLeftAddress()
        val r = cn.dradaria.device.bluetooth.handle.getRightAddress()
        NeoLog.info(
            TAG5,
            "refresh client left c ${leftClient.address} : $l , rightc ${rightClient.address} : $r"
        )
        // Swaps only when both clients mismatch. Example: the left client holds A and the right
        // holds B, while the stored values are left B and right A; after the swap the left client
        // is the one holding B. If only one side mismatches, nothing moves.
        if (leftClient.address != l && rightClient.address != r) {
            //目前两个都错了,只需要换一下即可
            val temp = leftClient
            leftClient = rightClient
            rightClient = temp
        }

        // Broadcasts even when no swap happened.
        broadcastConnectionState()
    }

    /**
     * Per side: BLE and HID connected with an id of -1 drops HID and sets the side's flag; BLE
     * connected without HID requests HID; no BLE only logs. It does not reschedule itself, so the
     * reconnect after a drop depends on onCharacteristicChanged seeing the handle-state action.
     */
    fun checkDeviceIdState() {
        NeoLog.error(TAG5, "checkDeviceId ")
        val context = ContextHolder.getContext()
        val leftDevice = getLeftDevice()
        if (isLeftBleConnected()) {
            if (isHidConnected(leftDevice)) {
                val result = getDeviceIdByAddress(
                    context, getLeftAddress()
                )
                if (result == -1) {
                    NeoLog.info(TAG5, "left deviceId err , disconnectHid")
                    if (null != hidProfile) {
                        hidProfile!!.disconnectProfile(leftDevice)
                    }
                    leftHidDisconnected = true
                }
            } else {
                NeoLog.info(TAG5, "left hid not connect , connectHid")
                if (null != hidProfile) {
                    hidProfile!!.connectProfile(leftDevice)
                }
            }
        } else {
            NeoLog.info(TAG5, "left ble not connected")
        }

        val rightDevice = getRightDevice()
        if (isRightBleConnected()) {
            if (isHidConnected(rightDevice)) {
                val result = getDeviceIdByAddress(
                    context, getRightAddress()
                )
                if (result == -1) {
                    NeoLog.info(TAG5, "right deviceId err , disconnectHid")
                    if (null != hidProfile) {
                        hidProfile!!.disconnectProfile(rightDevice)
                    }
                    rightHidDisconnected = true
                }
            } else {
                NeoLog.info(TAG5, "right hid not connect , connectHid")
                if (null != hidProfile) {
                    hidProfile!!.connectProfile(rightDevice)
                }
            }
        } else {
            NeoLog.info(TAG5, "right ble not connected")
        }
    }

    fun removeBatteryListener(listener: HandleBatteryListener) {
        batteryListeners.remove(listener)
    }

    /**
     * Undoes both registrations made by addConnectionListener.
     */
    fun removeListener(listener: BleConnectorCallbacks) {
        removeStateListener(listener)
        removeBatteryListener(listener)
    }

    fun sendCheckDeviceIdMsg() {
        NeoLog.error(TAG5, "sendCheckDeviceIdMsg")
        // Only schedules work. checkHidDeviceIds runs on the UI thread, and the actual checks
        // happen later through the handler.
        runOnUiThread { checkHidDeviceIds(this) }
    }

    override fun shouldAutoConnect(timeMs: Long, searchList: List<ScanDevice>): Boolean {
        return super.shouldAutoConnect(timeMs, searchList) && scanning2
    }

    /**
     * Each address is reversed with reverseMacAddress only when its side has BLE; otherwise the
     * extra is null. The device ids are looked up only for the log and are not put in the intent.
     */
    fun broadcastConnectionState() {
        val isConnected = isAnyBleConnected()
        val leftConnect = isLeftBleConnected()
        val rightConnected = isRightBleConnected()
        val isDoubleHandle = isDoubleHandleConnected()
        val leftAddress_Gamemode =
            if (leftConnect) {
                reverseMacAddress(getLeftAddress())
            } else {
                null
            }
        val rightAddress_Gamemode = if (rightConnected) {
            reverseMacAddress(getRightAddress())
        } else {
            null
        }

        val leftDeviceId = getDeviceIdByAddress(
            ContextHolder.getContext(),
            getLeftAddress()
        )

        val rightDeviceId = getDeviceIdByAddress(
            ContextHolder.getContext(),
            getRightAddress()
        )

        NeoLog.debug(
            TAG5, """   leftDeviceId --> $leftDeviceId
                                rightDeviceId ---> $rightDeviceId
                                isConnected ===> ${isConnected} leftConnect ${leftConnect} rightConnected ${isRightBleConnected()}
                                leftAddress ---> ${getLeftAddress()}
                                rightAddress ---> ${getRightAddress()}
                                isDoubleHandle   ===> $isDoubleHandle
                                leftAddress_toGameMode  --> $leftAddress_Gamemode
                                rightAddress_toGameMode  --> $rightAddress_Gamemode"""
        )
        val intent = Intent("cn.dradaria.gamelauncher.ACTION_GAMEHANDLE_CONNECTION_STATE_CHANGE")
        intent.putExtra("isConnected", isConnected)
        intent.putExtra("isDoubleHandle", isDoubleHandle)
        intent.putExtra("left", leftAddress_Gamemode)
        intent.putExtra("right", rightAddress_Gamemode)

        val ctx = ContextHolder.getContext()
        ctx.sendBroadcast(intent)

    }

    fun disableAutoConnect() {
        autoConnect = false
    }

    override fun onAclConnected(device: BluetoothDevice) {
        // Delegates to the BluetoothReceiverListener implementation; there is no handle-specific
        // work for ACL or adapter events.
        super<BluetoothReceiverListener>.onAclConnected(device)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A device event is reported only when the screen is the device category activity. The HID
        // re-sync runs on every start, and it requests the proxy if none is held.
        if (isInDeviceCategory()) {
            DeviceEventReporter.reportDeviceEvent(deviceType)
        }
        checkConnectedHidDevices()
    }

    /**
     * Reset on each MTU change for a handle address and set by the first onConnected after that.
     * Example: an MTU change on left, then onConnected for left and then right, records the
     * connect time only for left.
     */
    private var connectReported = false
    override fun onMtuChanged2(address: String) {
        if (!isHandleAddress(address)) return
        connectReported = false
        getClientForAddress(address)?.onMtuChanged2(address)
    }

    /**
     * Scanning is stopped and HID is dropped before super closes the BLE link; the HID step is
     * skipped while there is no proxy.
     */
    override fun closeDevice(address: String) {
        stopScan()
        if (null != hidProfile) {
            hidProfile!!.disconnectProfile(getRemoteDevice2(address))
        }
        super.closeDevice(address)
    }

    fun hideScanDialog() {
        // Only detaches the scan listener; the dialog itself is not dismissed here.
        getBleScanDialog().clearListener()
    }

    /**
     * Undoes the registrations from init: the self state listener, the receiver listener, and the
     * HID proxy, which is closed and then nulled so later HID calls become no-ops.
     */
    override fun clear() {
        super.clear()
        removeStateListener(this)
        BluetoothReceiverManager.removeListener(connectionReceiver)
        hidProfile?.let { getBluetoothAdapter().closeProfileProxy(HID_PROFILE, it) }
        hidProfile = null
    }

    override fun onAdapterStateChanged(state: Int) {
        super<BluetoothReceiverListener>.onAdapterStateChanged(state)
    }

    override fun onAclDisconnected(device: BluetoothDevice) {
        super<BluetoothReceiverListener>.onAclDisconnected(device)
    }

    override fun onReadFailed(address: String) {
        if (!isHandleAddress(address)) return
        getClientForAddress(address)?.onReadFailed(address)
    }

    fun connectHid(address: String) {
        if (null != hidProfile) {
            hidProfile!!.connectProfile(getRemoteDevice2(address))
        }
    }

    /**
     * Right after registering, the listener gets the cached battery value for each side whose BLE
     * is currently connected.
     */
    fun addBatteryListener(listener: HandleBatteryListener) {
        batteryListeners.add(listener)
        if (isLeftBleConnected()) {
            batteryCallback.notifyCachedBattery(getLeftAddress(), listener)
        }
        if (isRightBleConnected()) {
            batteryCallback.notifyCachedBattery(getRightAddress(), listener)
        }
    }

    override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
        super<BluetoothReceiverListener>.onConnectionStateChanged(device, state)
    }

    override fun onProfileStateChanged(
        action: String,
        device: BluetoothDevice,
        state: Int,
        prevState: Int
    ) {
        super<BluetoothReceiverListener>.onProfileStateChanged(action, device, state, prevState)
    }

    /**
     * Reports the current state at once. If any side is connected, only the connected sides get
     * onConnected and a disconnected side gets no call. If none is connected, both sides get
     * onDisconnected.
     */
    fun addConnectionListener(connectionListener: BleConnectorCallbacks) {
        addStateListener(connectionListener)
        addBatteryListener(connectionListener)
        if (isAnyBleConnected()) {
            if (isLeftBleConnected()) connectionListener.onConnected(getLeftAddress())
            if (isRightBleConnected()) connectionListener.onConnected(getRightAddress())
        } else {
            if (!isLeftBleConnected()) connectionListener.onDisconnected(getLeftAddress())
            if (!isRightBleConnected()) connectionListener.onDisconnected(getRightAddress())
        }
    }

    /**
     * Steps in order: record the connect time once per MTU cycle, re-sync HID, forward to the
     * side's client, save which side the address belongs to, then broadcast.
     */
    override fun onConnected(address: String) {
        if (!isHandleAddress(address)) return
        NeoLog.info(TAG5, "onConnected " + address)
        if (!connectReported) {
            connectReported = true
            AllDeviceManager.updateDeviceConnectTime(deviceType, address)
        }
        checkConnectedHidDevices()

        val client = getClientForAddress(address)
        client?.onConnected(address)
        persistHandleSide(address)

        broadcastConnectionState()
    }

    override fun onDisconnected(address: String) {
        if (!isHandleAddress(address)) return

        val client = getClientForAddress(address)
        client?.onDisconnected(address)
        broadcastConnectionState()
    }

    private fun getBluetoothAdapter(): BluetoothAdapter {
        return bluetoothAdapterLazy.value
    }

    /**
     * Returns an empty string when PermissionHelper.isBluetoothConnectGranted is false or the
     * address fails validation, so the name filter in the action handlers sees an empty name in
     * those cases.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceName(address: String): String {
        val context = ContextHolder.getContext()
        var result = PermissionHelper.isBluetoothConnectGranted(context)
        if (!result) {
            return ""
        }
        return getRemoteDevice2(address)?.name ?: ""
    }

    /**
     * With no proxy held, it requests one, and onServiceConnected will then re-sync. With a proxy,
     * it makes sure BLE follows the HID link for this address. The state is broadcast in both
     * cases.
     */
    override fun onCharacteristicRead(action: String, address: String) {
        if (action == HID_CONNECTION_STATE_ACTION) {
            if (!deviceType.matchesDeviceName(getDeviceName(address))) return
            NeoLog.info(TAG5, "onProfileConnected address " + address)
            if (null == hidProfile) {
                connectHidProxy()
            } else {
                ensureBleConnected(address)
            }
            broadcastConnectionState()
        }
    }

    private fun ensureBleConnected(address: String) {
        NeoLog.info(TAG5, "check ble connect " + address)
        // requestConnect is issued only when BLE for this address is not already connected.
        if (!isDeviceConnected(address)) {
            NeoLog.info(TAG5, "ble is not connected ,do connect ble " + address)
            requestConnect(address)
        }
    }

    fun addScanCallback(scanCallback: ActionListener) {
        getBleScanDialog().setListener(scanCallback)
    }

    /**
     * Left is checked first, so if both clients held the same address, the left client would be
     * returned.
     */
    fun getClientForAddress(address: String): HandleBleClient? {
        return when {
            isLeftAddress(address) -> leftClient
            isRightAddress(address) -> rightClient
            else -> null
        }
    }

    /**
     * Only the name check runs for this action; no state changes.
     */
    override fun onCharacteristicWrite(action: String, address: String) {
        if (action == HID_CONNECTION_STATE_ACTION) {
            if (!deviceType.matchesDeviceName(getDeviceName(address))) return
        }
    }

    fun getLeftAddress(): String {
        return leftClient.address
    }

    fun showBleScanDialog() {
        // Does the same as showDetailDialog but uses the scan dialog's init and turns scanning2
        // on, which lets shouldAutoConnect pass.
        scanning2 = true
        val view = talreVioView.getContext3()
        talreVioView.release()
        val dialog: BLETalreVioDialog = getBleScanDialog().init(
            scanner, connector, deviceType
        )
        if (view != null) {
            dialog.release(view)
        }
        bindTalreVioView(dialog)
    }

    override fun onDescriptorWrite(action: String, address: String) {
        if (action == HID_CONNECTION_STATE_ACTION) {
            if (!deviceType.matchesDeviceName(getDeviceName(address))) return
        }
    }

    fun getRightAddress(): String {
        return rightClient.address
    }

    /**
     * The clients are created from the stored side addresses and given the battery callback before
     * MultiClientBleManager is built with them. Listeners are then registered. The HID proxy
     * request is asynchronous, so HID checks wait for onServiceConnected. The handle service is
     * started last.
     */
    init {
        val context = ContextHolder.getContext()

        leftClient = HandleBleClient(context, cn.dradaria.device.bluetooth.handle.getLeftAddress())
        rightClient = HandleBleClient(context, cn.dradaria.device.bluetooth.handle.getRightAddress())

        leftClient.setHandleCallback(batteryCallback)
        rightClient.setHandleCallback(batteryCallback)


        val multiClientBleManager = MultiClientBleManager.create(
            deviceType, handleState, leftClient, rightClient
        )
        initialize(multiClientBleManager)
        addStateListener(this)
        BluetoothReceiverManager.addListener(connectionReceiver)

        connectHidProxy()

        GameHandleServiceV2.startHandleService()
    }

    /**
     * Re-syncs BLE to the HID links. Called from onServiceConnected, onStart and onConnected;
     * without a proxy it only requests one.
     */
    private fun checkConnectedHidDevices() {
        val profile = hidProfile
        if (profile == null) {
            NeoLog.info(TAG5, "hidProfile is null , do not check")
            connectHidProxy()
            return
        }

        // Only devices for which isGh1001Device returns true are kept, de-duplicated by address.
        // If the query throws, the list is empty and the 0 branch runs.
        val connectedList: List<BluetoothDevice> = try {
            // 查询所有与本机连接成功的远程设备
            profile.connectedDevices.filterTo(ArrayList()) {
                it.isGh1001Device()
            }
                .distinctBy {
                    it.address
                }
        } catch (e: Exception) {
            NeoLog.error(TAG5, "get connectedDevices exception: ${e.localizedMessage}")
            emptyList()
        }
        val size = connectedList.size
        NeoLog.info(TAG5, "connect hid size $size")

        when (size) {
            0 -> {
                NeoLog.info(TAG5, "not connected hid handle device")
                // No HID handle is linked, so HID is pushed for the sides that already have BLE.
                connectHidIfBleConnected()
            }

            1 -> {
                // hid只连接一个,一定要是连接成功的ble
                val device = connectedList[0]
                val addrOne = device.address
                val addrOneSide = getSideName(addrOne)
                val addrOneConnected = isDeviceConnected(addrOne)
                NeoLog.info(
                    TAG5,
                    "addrOne is $addrOneSide connected $addrOneConnected"
                )
                // If BLE for the single HID device is not connected, BLE is requested for it.
                // connectHidIfBleConnected only covers sides that are BLE-connected at the time of
                // the call.
                if (!addrOneConnected) {
                    NeoLog.info(TAG5, "do connect address $addrOne")
                    requestConnect(addrOne)
                    connectHidIfBleConnected()
                }
            }

            2 -> {
                // hid连接两个,一定要满足双手柄,且和已连接的ble对应上
                val deviceOne = connectedList[0]
                val addrOne = deviceOne.address
                val deviceTwo = connectedList[1]
                val addrTwo = deviceTwo.address
                // Only when both sides have BLE is a non-handle HID device rejected; the toast is
                // shown and nothing is connected.
                if (isDoubleHandleConnected()) {
                    //该情况才需要做判断
                    if (!isHandleAddress(addrOne)) {
                        getStringValue(R.string.handle_conn_hid_not_matched).showToast()
                        return
                    }
                    if (!isHandleAddress(addrTwo)) {
                        getStringValue(R.string.handle_conn_hid_not_matched).showToast()
                        return
                    }
                }

                // With some BLE up, BLE is requested for the first HID handle that lacks it.
                // Example: left A has BLE, the HID list is [A, B] and B is the right address
                // without BLE, so requestConnect(B). If neither needs it, addrOne is requested
                // anyway.
                if (isAnyBleConnected()) {
                    if (isHandleAddress(addrOne) && !isDeviceConnected(addrOne)) {
                        requestConnect(addrOne)
                    } else if (isHandleAddress(addrTwo) && !isDeviceConnected(addrTwo)) {
                        requestConnect(addrTwo)
                    } else {
                        requestConnect(addrOne)
                    }
                    connectHidIfBleConnected()
                } else {
                    // With no BLE up, both HID devices are requested, with a handle address first
                    // when one exists.
                    if (isHandleAddress(addrOne)) {
                        requestConnect(addrOne)
                        requestConnect(addrTwo)
                    } else if (isHandleAddress(addrTwo)) {
                        requestConnect(addrTwo)
                        requestConnect(addrOne)
                    } else {
                        requestConnect(addrOne)
                        requestConnect(addrTwo)
                    }
                }

            }

            else -> {
                // More than two HID handle devices: a toast reports the count, then at most two
                // addresses are chosen to act on.
                val errMsg = String.format(
                    getStringValue(R.string.handle_conn_size_not_matched),
                    size
                )
                errMsg.showToast()

                val hidConnectedList = ArrayList<BluetoothDevice>()
                for (device in connectedList) {
                    if (isHandleAddress(device.address)) {
                        hidConnectedList.add(device)
                    }
                }

                // Handle addresses fill the two slots first, then non-handle ones fill what
                // remains. With three or more devices in the list, both slots always end up
                // filled. Example: [X, L, Y], where L is the left address, gives [L, X].
                var currentConnectTwo = arrayOf("", "")
                for (device in hidConnectedList) {
                    if (currentConnectTwo[0].isEmpty()) {
                        currentConnectTwo[0] = device.address
                    } else if (currentConnectTwo[1].isEmpty()) {
                        currentConnectTwo[1] = device.address
                    }
                }
                for (device in connectedList) {
                    if (isHandleAddress(device.address)) {
                        continue
                    }
                    if (currentConnectTwo[0].isEmpty()) {
                        currentConnectTwo[0] = device.address
                    } else if (currentConnectTwo[1].isEmpty()) {
                        currentConnectTwo[1] = device.address
                    }
                }

                //两手柄情况
                when {
                    isDoubleHandleConnected() -> {
                        NeoLog.info(
                            TAG5,
                            "$size hid connect , both ble connect ,do nothing"
                        )
                    }

                    // With one side's BLE up, BLE is requested only for slot addresses that are
                    // handle addresses and lack BLE; non-handle slots are skipped.
                    isAnyBleConnected() -> {
                        val addrOne = currentConnectTwo[0]
                        if (isHandleAddress(addrOne)) {
                            if (!isDeviceConnected(addrOne)) {
                                requestConnect(addrOne)
                                connectHidIfBleConnected()
                            }
                        }


                        val addrTwo = currentConnectTwo[1]
                        if (isHandleAddress(addrTwo)) {
                            if (!isDeviceConnected(addrTwo)) {
                                requestConnect(addrTwo)
                                connectHidIfBleConnected()
                            }
                        }
                    }

                    // With no BLE up, both slots are requested, with a handle address first when
                    // one exists.
                    isHandleAddress(currentConnectTwo[0]) -> {
                        requestConnect(currentConnectTwo[0])
                        requestConnect(currentConnectTwo[1])
                    }

                    isHandleAddress(currentConnectTwo[1]) -> {
                        requestConnect(currentConnectTwo[1])
                        requestConnect(currentConnectTwo[0])
                    }

                    else -> {
                        requestConnect(currentConnectTwo[0])
                        requestConnect(currentConnectTwo[1])
                    }
                }


            }
        }
    }

    /**
     * Saves the address under the side it currently matches: true for left, false for right.
     */
    private fun persistHandleSide(address: String) {
        if (!isHandleAddress(address)) return
        if (isLeftAddress(address)) cn.dradaria.device.bluetooth.handle.saveAddress(address, true)
        else if (isRightAddress(address)) cn.dradaria.device.bluetooth.handle.saveAddress(address, false)
    }

    /**
     * The request is asynchronous and r is only logged; the proxy arrives in
     * profileListener.onServiceConnected, which also closes any different older proxy.
     */
    private fun connectHidProxy() {
        val context = ContextHolder.getContext()
        NeoLog.info(TAG5, " connectHidProxy " + context)
        val r = getBluetoothAdapter().getProfileProxy(context, profileListener, HID_PROFILE)
        NeoLog.info(TAG5, "connect hid proxy r $r")
    }

    /**
     * Despite its name, this calls closeDevice on both sides, so HID and BLE are both closed.
     */
    private fun connectBothHandles() {
        closeDevice(getLeftAddress())
        closeDevice(getRightAddress())
    }

}
