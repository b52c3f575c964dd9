/*
 * Keeps a HID profile connection in step with the BLE connection of one device. Construction asks
 * the adapter for a HID profile proxy, and serviceListener stores it and sets proxyConnected. A
 * coroutine watching that flag runs checkAndConnect, which also runs on onConnected and on profile
 * state changes for currAddress. It connects the HID profile, bonding first if needed, when BLE is
 * up, or reconnects BLE when only HID is up. Connected HID devices, filtered by name and saved
 * addresses, feed shouldAutoConnect, and release2 closes the proxy and cancels the scope.
 */
package cn.dradaria.device.bluetooth.common

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.conn.ConnectAdapter
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.handle.connectProfile
import cn.dradaria.device.bluetooth.handle.disconnectProfile
import cn.dradaria.device.bluetooth.handle.isConnected
import cn.dradaria.device.utils.BluetoothUtils2
import cn.dradaria.device.utils.isDeviceConnected
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 用来连接HID 设备的管理类
 */
abstract class HidDefaultManager(deviceType: Device, address: String) :
    DefaultManager(deviceType, address) {

    /**
     * 监听profile服务是否连接
     * 以及是否断开
     */
    private val serviceListener = object : BluetoothProfile.ServiceListener {

        // Events for a fake address are dropped, and the proxy is closed rather than stored.
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            if (AllDeviceManager.isFakeAddress(currAddress)) {
                adapter2.closeProfileProxy(profile, proxy)
                return
            }
            NeoLog.debug(tag, "profile  --> $profile $proxy")
            if (profile == HID_PROFILE){
                // A new proxy instance replaces any earlier one, which is closed first so only one
                // proxy stays open.
                val oldProxy = profileProxy
                if (oldProxy != null && oldProxy !== proxy) {
                    adapter2.closeProfileProxy(HID_PROFILE, oldProxy)
                }
                profileProxy = proxy
                // Unless isDeviceConnected() holds, the proxy is kept but nothing is recorded and
                // proxyConnected is left as is, so no check runs from here.
                if (!isDeviceConnected()) {
                    return
                }
                val devices = proxy.connectedDevices ?: emptyList()
                // Devices are appended without clearing; onScanFinished is where the list is reset
                // and refilled with filtered devices.
                connectedDevices.addAll(devices)
                // StateFlow drops equal values, so if the flag is already true this does not
                // trigger another checkAndConnect.
                proxyConnected.value = true
            }
        }

        override fun onServiceDisconnected(profile: Int) {
            if (!AllDeviceManager.isFakeAddress(currAddress) && currAddress.isNotEmpty()){
                profileProxy = null
                proxyConnected.value = false
                NeoLog.debug(tag, "profile proxy 连接断开")
            }
        }
    }

    private var profileProxy: BluetoothProfile? = null
    private val scope = CoroutineScope(CoroutineName("HidDefaultManager") + SupervisorJob())
    /**
     * 连上的设备列表
     */
    private var connectedDevices = arrayListOf<BluetoothDevice>()
    /**
     * profile 的连接状态
     */
    private val proxyConnected = MutableStateFlow(false)

    /**
     * This block follows the field declarations, so scope, connectedDevices and proxyConnected
     * exist before the proxy is requested and the observer is launched.
     */
    init {
        tag = "HidDefaultManager"
        connectHidProxy()
        observeProxyStateChange()
    }

    /**
     * 检查 hid 连接的状态.如果前面没有成功。这里会触发连接 profile
     */
    private fun checkAndConnect(action: String) {
        val device = findRemoteDevice(currAddress)
        NeoLog.debug(
            tag,
            "checkAndConnect $action " +
                    "connect $currAddress " +
                    "isConnected()  ${callback.isConnected()} " +
                    "isDisconnected() ${callback.isDisconnected()} " +
                    "profileConnect ${obtainProxy()?.let { it.isConnected(device) }}"
        )
        // The connected callback fires whenever the HID profile is up, before the branches below
        // decide what else to do.
        if (isProfileConnected(currAddress)) {
            connectCallback.onConnected(currAddress)//触发回调
        }
        // Both branches need a proxy. If it is null, obtainProxy only requests a new binding, and
        // the check runs again once serviceListener sets proxyConnected to true.
        if (callback.isConnected() && obtainProxy().let { it != null && !it.isConnected(device) }) {
            NeoLog.info(tag, "checkAndConnect connect profile")
            connectProfile(device)
        } else if (callback.isDisconnected() && obtainProxy().let { it != null && it.isConnected(device) }) {
            //ble 没有连接。hid 连上了.需要连接ble
            NeoLog.info(tag, "checkAndConnect connect ble")
            reconnect()
        }
    }

    /**
     * 观察profile 的连接状态
     */
    private fun observeProxyStateChange() {
        NeoLog.info(tag, "checkAndConnectOnProxyStateChange")
        scope.launch {
            // The flag's first value, false, and every later false are skipped. Because a
            // StateFlow keeps only its latest value, a value that changes again during the 200 ms
            // delay is never seen.
            proxyConnected.collect {
                //延迟一会
                delay(200)
                if (!it) {
                    return@collect
                }
                checkAndConnect("proxyStateChange")
            }
        }
    }

    private fun closeProfile() {
        profileProxy?.let {
            adapter2.closeProfileProxy(HID_PROFILE, it)
        }
        profileProxy = null
    }

    private fun connectHidProxy() {
        val context = ContextHolder.getContext()
        NeoLog.info(tag, " connectHidProxy $context")
        val r = (ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .adapter.getProfileProxy(context, serviceListener, HID_PROFILE)
        NeoLog.info(tag, "connect hid proxy r $r")
    }

    /**
     * 连接 蓝牙 profile
     */
    @SuppressLint("MissingPermission")
    private fun connectProfile(device: BluetoothDevice?,createBond:Boolean = true) {
        device ?: return
        // When bonding is required and the device is not bonded, this starts bonding and returns
        // without connecting. Any exception from createBond is swallowed by runCatching.
        if (createBond &&!BluetoothUtils2.isBondedAddress(device.address)) {
            device.runCatching {
                NeoLog.info(tag, "connectProfile createBond ${device.address}")
                createBond()
            }
            return
        }
        NeoLog.info(tag, "connectProfile hid ${device.address}")
        val proxy = obtainProxy()
        // The profile connect is requested only when a proxy is present and does not already
        // report the device as connected.
        if (proxy == null || !proxy.isConnected(device)) {
            obtainProxy()?.let {
                it.connectProfile(device)
            }
        }
    }

    private fun disconnectProfile() {
        profileProxy?.let {
            it.disconnectProfile(findRemoteDevice(currAddress))
        }
    }

    /**
     * 取 profile 代理，为空时重新连接代理
     */
    private fun obtainProxy(): BluetoothProfile? {
        // Returns the proxy as it was before rebinding, so a caller sees null on this call even
        // though a new binding has been requested.
        val proxy = profileProxy
        if (proxy == null) {
            connectHidProxy()
        }
        return proxy
    }

    override fun release2() {
        super.release2()
        // The proxy is closed before the scope is cancelled, which stops the observer coroutine.
        closeProfile()
        scope.cancel()
    }

    /**
     * 过滤筛选的设备
     */
    @SuppressLint("MissingPermission")
    fun List<BluetoothDevice>.filterDevices(): List<BluetoothDevice> {
        // When isDeviceConnected() is false the result is empty. Otherwise only devices whose name
        // matches deviceType and whose address is not already saved are kept.
        return if (isDeviceConnected()) {
            this
                .filter {
                    deviceType.matchesDeviceName(it.name)
                }
                .filter {
                    !AllDeviceManager.isAddressSaved(it.address)
                }
        } else {
            emptyList()
        }
    }

    /**
     *  判断连接状态
     */
    fun isProfileConnected(address: String): Boolean {
        val device = findRemoteDevice(address)
        val proxy = obtainProxy()
        return proxy != null && proxy.isConnected(device)
    }

    override fun shouldAutoConnect(scanTime: Long, searchList: List<ScanDevice>): Boolean {
        val filter = connectedDevices.filterDevices()
        val scanning = kotlin.run {
            // The result is true only when the inherited scanning flag is set, more than 3000 ms
            // have passed, and either the scan found exactly one device or a filtered HID device
            // is connected. For example, scanTime 3500 with two scan results and one filtered
            // device gives true.
            scanning && scanTime > 3000 && (searchList.size == 1 || filter.isNotEmpty())
        }
        NeoLog.info(
            tag,
            "canAutoConnect $scanning $scanTime ${searchList.size} ${filter.size}"
        )
        return scanning
    }

    override fun closeDevice(address: String) {
        super.closeDevice(address)
        // The HID profile of currAddress is disconnected after the base close runs.
        disconnectProfile()
    }

    override val connectCallback: ConnectAdapter
        get() = object : ConnectAdapter(talreVioView) {

            override fun onDataReceived(address: String) {
                super.onDataReceived(address)
            }

            override fun onServiceChanged(address: String) {
                super.onServiceChanged(address)
                if (AllDeviceManager.isFakeAddress(currAddress)) {
                    return
                }
                // Events are ignored for a fake current address, and also for another device once
                // currAddress is set.
                if (currAddress.isNotEmpty() && !address.contentEquals(currAddress)) {
                    return
                }
                val device = findRemoteDevice(address)
                // The profile connect skips the bonding step here.
                connectProfile(device,false)
            }

            override fun onConnected(address: String) {
                NeoLog.debug(
                    tag,
                    "connectViewAdapter onConnected $address"
                )
                // The connection is reported upward only once the HID profile is up. Otherwise an
                // empty currAddress adopts this address and a profile connect, with bonding if
                // needed, is started.
                if (isProfileConnected(address)) {
                    super.onConnected(address)
                } else {
                    if (currAddress.isEmpty()) {
                        currAddress = address
                    }
                    val device = findRemoteDevice(address)
                    connectProfile(device)
                }
            }

        }

    override fun onConnected(address: String) {
        super.onConnected(address)
        checkAndConnect("onConnected")
    }

    override fun onProfileStateChanged(action: String, device: BluetoothDevice, previousState: Int, state: Int) {
        super.onProfileStateChanged(action, device, previousState, state)
        val address = device.address
        NeoLog.verbose(tag, "onProfileConnected $action $address")
        // Profile changes for any device other than currAddress are ignored.
        if (address != currAddress) {
            return
        }
        checkAndConnect("onProfileConnected")
    }

    override fun requestConnect(address: String) {
        super.requestConnect(address)
        // Bonding comes first when the device is not yet bonded.
        connectProfile(findRemoteDevice(address))
    }

    override fun onScanFinished() {
        super.onScanFinished()
        // The list is rebuilt from the proxy's connected devices through filterDevices. Without a
        // proxy it stays empty while a new binding is requested.
        connectedDevices.clear()
        profileProxy?.let {
            val list = (it.connectedDevices ?: emptyList()).filterDevices()
            connectedDevices.addAll(list)
        } ?: let {
            connectHidProxy()
        }
    }

    override fun getBleConnection(): ReceiverListenerAdapter =
        object : ReceiverListenerAdapter(currAddress, this) {

            override fun onBondStateChanged(device: BluetoothDevice, state: Int) {
                super.onBondStateChanged(device, state)
            }

            // The ACL and connection-state events are overridden as no-ops, so the base adapter's
            // handling of them does not run. Bond state changes still reach it.
            override fun onAclDisconnected(device: BluetoothDevice) {}

            override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {}

            override fun onAclConnected(device: BluetoothDevice) {}
        }

    companion object {
        /**
         * The profile id passed to getProfileProxy and matched in onServiceConnected and
         * closeProfileProxy.
         */
        private const val HID_PROFILE = 4
    }
}
