/*
 * Drives a classic Bluetooth headset connection for one address through the shared A2DP and
 * HEADSET profile proxies. It reports progress as its own numeric state codes to both the
 * constructor callback and any attached listener. Construction stores the address, asks
 * BluetoothProfileManager to bind the proxies with serviceListener, and registers receiverListener
 * for profile and bond broadcasts. connect() checks the adapter, permission and current
 * connection, then starts bonding, connects through the proxies, or defers the connect until a
 * proxy service binds. Later broadcasts move the state forward, and clear() unregisters both
 * listeners.
 */
package cn.dradaria.device.bluetooth.headset.mananger

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context

import cn.dradaria.bluetooth.BluetoothProfileManager

import cn.dradaria.device.utils.connectA2dp
import cn.dradaria.device.utils.connectHeadset
import cn.dradaria.device.utils.disconnectA2dp
import cn.dradaria.device.utils.disconnectHeadset
import cn.dradaria.device.utils.isAclConnected

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.bluetooth.base.BluetoothStateNames
import cn.dradaria.device.bluetooth.ble.BaseBleClient
import cn.dradaria.device.bluetooth.ble.conn.ConnectStateAdapter
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.mannager.BluetoothReceiverListener
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.utils.BluetoothUtils2
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

class HeadsetBluetoothClient(
    val context: Context,
    val connectListener: ConnectStateCallback,
    address: String,
    deviceType: Device,
) : BaseBleClient() {
    /**
     * Set when connect() finds the device bonded but no proxy bound yet; checkConnectState runs
     * the deferred connect once a proxy service connects, and connectByProxy clears it.
     */
    private var pendingConnect = false
    /**
     * Once set by clear(), isDisconnected() returns true whatever state holds; nothing resets it.
     */
    private var isCleared = false

    /**
     * connectToAddress returns false when this is null or the adapter is disabled.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    // 连接状态：0 已连接，1 连接中，2 断开中，3 已断开，4 配对中
    private var state = BluetoothProfile.STATE_DISCONNECTING

    /**
     * Builds a client with the context from ContextHolder and wraps a ConnectionStateListener in
     * ConnectStateAdapter to fit the ConnectStateCallback constructor parameter.
     */
    companion object HeadsetClientFactory {
        private const val TAG = "HeadsetBluetoothClient"

        fun create(
            address: String,
            deviceType: Device,
            connectListener: ConnectionStateListener
        ) = HeadsetBluetoothClient(
            ContextHolder.getContext(),
            ConnectStateAdapter(connectListener),
            address,
            deviceType
        )
    }

    /**
     * Sends the same (address, previous, new) triple to the constructor callback first, then to
     * the optional listener held by the base class.
     */
    private fun notifyConnectState(lastValue: Int, value: Int) {
        NeoLog.info(TAG, "notifyConnectState $address lastValue $lastValue value $value")
        connectListener.onStateChanged(address, lastValue, value)
        listener?.onStateChanged(address, lastValue, value)
    }

    /**
     * Every state change passes through here, and it notifies even when newState equals the
     * current state; for example, two CONNECTING broadcasts in a row notify (1,1) the second time.
     */
    private fun setState(newState: Int) {
        val lastValue = state
        state = newState
        NeoLog.debug(TAG, "state changed lastValue $lastValue value $newState")
        notifyConnectState(lastValue, newState)
    }

    /**
     * 检查当前连接的设备的状态，通过代理获取连接的设备来判断是否是同一个设备
     */
    private fun checkConnectState(profileId: Int, profile: BluetoothProfile) {
        // Two separate connection checks are made: the proxy manager's view of the address and the
        // device's ACL link.
        val connectedProxy = BluetoothProfileManager.isDeviceConnected(address)
        val device = getBluetoothDevice(address)
        val connected = device?.isAclConnected() ?: false

        val currentAddress = address
        NeoLog.debug(
            TAG,
            "proxy $profile currentAddress $currentAddress connectedProxy  $connectedProxy connected $connected "
        )
        // A pending connect only runs when the proxies do not already report the device connected.
        // Otherwise either signal being true reports state 0, and if neither is true the state is
        // left unchanged.
        if (!connectedProxy && pendingConnect) {
            connectWithDevice()
        } else {
            if (connectedProxy || connected) {
                setState(0)
            }
        }
    }

    /**
     * Returns false for an invalid address, a missing or disabled adapter, a missing connect
     * permission, or a failed bond request. It returns true when the device is already connected,
     * bonding has started, a proxy connect was issued, or the connect was deferred. The address is
     * stored before the adapter checks, so a later connect() retries the same address.
     */
    @SuppressLint("MissingPermission")
    protected fun connectToAddress(address: String): Boolean {
        val bluetoothDevice = getBluetoothDevice(address) ?: return false
        this.address = address
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            NeoLog.debug(TAG, "Bluetooth disable, connect failed")
            return false
        }
        if (!PermissionHelper.isBluetoothConnectGranted(ContextHolder.getContext())) {
            NeoLog.error(TAG, "need bluetooth connect permission to connect")
            return false
        }

        // When a proxy already reports the device connected, this reports state 0 without issuing
        // any connect.
        if (BluetoothProfileManager.isDeviceConnected(address)) {
            setState(0)
            return true
        }

        // An unbonded device is bonded first with state 4, and onBondStateChanged calls this
        // method again once the bond completes. A failed bond request reports 3, the value of
        // STATE_DISCONNECTING, which this class uses for disconnected.
        if (BluetoothUtils2.isBondedAddress(bluetoothDevice.address).not()) {
            if (!bluetoothDevice.createBond()) {
                NeoLog.info(TAG, "request bond failed")
                setState(BluetoothProfile.STATE_DISCONNECTING)
                return false
            } else {
                NeoLog.info(TAG, "Device not bond, start request bond")
                setState(4)
            }
        } else if (BluetoothProfileManager.getHeadsetProxy() != null
            || BluetoothProfileManager.getA2dpProxy() != null
        ) {
            // With at least one proxy bound, the connect is issued immediately.
            connectByProxy(bluetoothDevice)

        } else {
            // With no proxy bound yet, serviceListener finishes the connect through
            // checkConnectState.
            pendingConnect = true
        }

        return true
    }

    /**
     * Does nothing when the stored address is not a valid Bluetooth address.
     */
    private fun connectWithDevice() {
        val bluetoothDevice = getBluetoothDevice(address) ?: return
        connectByProxy(bluetoothDevice)
    }

    /**
     * Reports connecting, then asks each available proxy to connect. The results are only logged,
     * so further progress comes from profile broadcasts in receiverListener.
     */
    private fun connectByProxy(bluetoothDevice: BluetoothDevice) {
        pendingConnect = false
        val a2dpProxy = BluetoothProfileManager.getProfileProxy(BluetoothProfile.A2DP) as? BluetoothA2dp
        val headsetProxy = BluetoothProfileManager.getProfileProxy(BluetoothProfile.HEADSET) as? BluetoothHeadset
        NeoLog.debug(TAG, "connectByProxy a2dpProxy : $a2dpProxy headsetProxy: $headsetProxy")
        setState(BluetoothProfile.STATE_CONNECTING)
        val r = a2dpProxy?.connectA2dp(bluetoothDevice)
        val r2 = headsetProxy?.connectHeadset(bluetoothDevice)
        NeoLog.info(TAG, "r $r r2 $r2")
    }



    /**
     * Returns null for a malformed address string, including an empty address that
     * receiverListener can fill in later.
     */
    fun getBluetoothDevice(address: String): BluetoothDevice? {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        return bluetoothAdapter.getRemoteDevice(address)
    }

    override fun connect(): Boolean {
        return connectToAddress(this.address)
    }

    /**
     * In state 3 it re-notifies (3,3) instead of disconnecting, so callers still get a callback.
     * Otherwise it reports 2 and asks each available proxy to disconnect; state 3 arrives later
     * from the broadcast.
     */
    override fun disconnect() {
        val bluetoothDevice = getBluetoothDevice(address) ?: return
        if (state == 3) {
            NeoLog.info(TAG, "disconnect device is already disconnected ")
            notifyConnectState(state, state)
            return
        }

        val a2dpProxy = BluetoothProfileManager.getProfileProxy(BluetoothProfile.A2DP) as? BluetoothA2dp
        val headsetProxy = BluetoothProfileManager.getProfileProxy(BluetoothProfile.HEADSET) as? BluetoothHeadset
        NeoLog.debug(
            TAG,
            "disconnect device[${bluetoothDevice.address}] a2dpProxy $a2dpProxy headsetProxy $headsetProxy"
        )
        setState(2)
        a2dpProxy?.disconnectA2dp(bluetoothDevice)
        headsetProxy?.disconnectHeadset(bluetoothDevice)
    }

    /**
     * Only state 0 counts as connected; bonding (4) and connecting (1) do not.
     */
    override fun isConnected(): Boolean {
        NeoLog.verbose(TAG, "isConnected $address $state")
        return this.state == 0
    }

    override fun isConnecting(): Boolean {
        // STATE_CONNECTING has the value 1, matching this class's connecting code.
        return this.state == BluetoothProfile.STATE_CONNECTING
    }

    override fun isDisconnected(): Boolean {
        // Also true after clear(), regardless of the last reported state.
        return isCleared || this.state == 3
    }

    override fun isBonded(): Boolean {
        getBluetoothDevice(address)
        return true
    }

    /**
     * Undoes both registrations made in init, so proxy and broadcast updates stop reaching this
     * client.
     */
    override fun clear() {
        NeoLog.debug(TAG, "clear $address")
        isCleared = true
        BluetoothProfileManager.removeListener(serviceListener)
        BluetoothReceiverManager.removeListener(receiverListener)
    }

    /**
     * The replay passes the same value as both previous and new state, for example (0,0) for a
     * connected client.
     */
    override fun attachListener(listener: ConnectStateCallback) {
        super.attachListener(listener)
        //当添加一个连接进度监听类时，主动通知当前状态
        NeoLog.verbose(TAG, "addListener $address $state")
        val currentAddress = address

        listener.onStateChanged(currentAddress, state, state)
    }

    /**
     * Passed to connectProxies in init. Each supported proxy binding triggers checkConnectState,
     * which may run a pending connect or report an existing connection.
     */
    private val serviceListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profileId: Int, proxy: BluetoothProfile) {
            if (BluetoothProfileManager.isSupportedProfile(profileId)) {
                checkConnectState(profileId, proxy)
            }
        }

        // Unbinding a proxy leaves state unchanged.
        override fun onServiceDisconnected(profileId: Int) {}

    }

    /**
     * Receives profile and bond broadcasts for all devices, so each callback filters by name or
     * address before touching state.
     */
    private val receiverListener = object : BluetoothReceiverListener {
        override fun onProfileStateChanged(action: String, device: BluetoothDevice, oldState: Int, newState: Int) {
            NeoLog.verbose(
                TAG,
                "action=$action, device=${
                    describeDevice(
                        device
                    )
                }, oldState=$oldState ${BluetoothStateNames.profileStateName(oldState)}, newState=$newState ${BluetoothStateNames.profileStateName(newState)}"
            )
            super.onProfileStateChanged(action, device, oldState, newState)
            val address = device.address
            // Devices whose name does not match deviceType are ignored, even at the bound address.
            if (!deviceType.matchesDeviceName(device.name)) {
                return
            }
            // A client created with an empty address adopts the first matching device that reaches
            // STATE_CONNECTED.
            if (this@HeadsetBluetoothClient.address.isEmpty()
                && newState == BluetoothProfile.STATE_CONNECTED
            ) {
                this@HeadsetBluetoothClient.address = address
            }

            if (address != this@HeadsetBluetoothClient.address) {
                return
            }
            // Maps platform constants to this class's codes: CONNECTING 1→1, CONNECTED 2→0,
            // DISCONNECTING 3→2 and DISCONNECTED 0→3. Any other value changes nothing.
            when (newState) {
                BluetoothProfile.STATE_CONNECTING -> setState(
                    BluetoothProfile.STATE_CONNECTING
                )

                BluetoothProfile.STATE_CONNECTED -> setState(
                    0
                )

                BluetoothProfile.STATE_DISCONNECTING -> setState(
                    2
                )

                BluetoothProfile.STATE_DISCONNECTED -> setState(
                    3
                )
            }
        }

        // Resumes the connect only when this client started the bond (state 4) and the bond
        // finished; a bond that ends in BOND_NONE leaves state at 4.
        override fun onBondStateChanged(device: BluetoothDevice, state: Int) {
            super.onBondStateChanged(device, state)
            val address = device.getAddress()
            if (address != this@HeadsetBluetoothClient.address) {
                return
            }

            if (state == BluetoothDevice.BOND_BONDED && this@HeadsetBluetoothClient.state == 4) {
                connectToAddress(address)
            }
        }

        // Used only to build log text.
        private fun bondStateName(device: BluetoothDevice): String {
            return when (device.bondState) {
                BluetoothDevice.BOND_NONE -> "BOND_NONE"
                BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
                BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
                else -> "UNKNOWN"
            }
        }

        private fun describeDevice(device: BluetoothDevice): String {
            return "Device: name=${device.name}, address=${device.address}, bondState=${device.bondState} ${bondStateName(device)}"
        }
    }

    /**
     * Runs after the listener properties above are initialized, so both listeners exist when they
     * are registered. The address is set first so that early callbacks compare against it.
     */
    init {
        this.address = address
        BluetoothProfileManager.connectProxies(ContextHolder.getContext(), serviceListener)
        BluetoothReceiverManager.addListener(receiverListener)
    }
}
