/*
 * Keeps the single current device address for an RFCOMM client and fans connection events out to a
 * set of typed callbacks. connect stores the address and then calls
 * OldBluetoothClientManager.requestConnect. The onConnected and onDisconnected overrides forward
 * to every registered callback. A newly added callback can be sent the current state at once,
 * judged by hasConnectedAddress. The callbacks live in a CopyOnWriteArraySet, so iterating them
 * while others are added or removed does not fail, and release3 empties it.
 */
package cn.dradaria.device.manager3

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import ble.BluetoothService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.base.BleConnection
import cn.dradaria.device.bluetooth.ble.OldBluetoothClientManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.scenario.ScenarioChangeListener
import java.util.concurrent.CopyOnWriteArraySet

abstract class BaseRFcommManager<T : BluetoothService, C : BaseRFcommClient> :
    OldBluetoothClientManager(), BleConnection, ConnectionStateListener, ScenarioChangeListener {

    private val bluetoothAdapter: BluetoothAdapter by lazy { BluetoothAdapter.getDefaultAdapter() }

    /**
     * Forwards to getClientInstance, which subclasses may override; the base version returns the
     * private client field.
     */
    protected fun getClient(): C? {
        return getClientInstance()
    }

    override fun onDataReceived(device: String) {
    }

    override fun onServiceChanged(connectingAddress: String) {
    }

    override fun onMtuChanged2(connectingAddress: String) {
    }

    private var tag = "BaseRFcommManager"

    private var address: String = ""
    fun setAddress(address: String) {
        NeoLog.info(getTag(), "currAdress change [${this.address}] to [${address}]")
        this.address = address
    }

    /**
     * Runs the subclass's onRelease first, then drops every callback so none hears later events,
     * then calls the inherited clear().
     */
    open fun release3() {
        onRelease()
        callbacks.clear()
        clear()
    }

    private var client: C? = null

    protected open fun getClientInstance(): C? {
        return client
    }

    private val device = Device.BH4010
    open fun getDevice(): Device {
        return device
    }

    override fun onPairingRequest(connectingAddress: String) {
    }

    override fun onScenarioChange(scenario: Long) {
    }

    abstract fun onRelease()

    override fun onConnected(address: String) {
        // An address already held is kept and only an empty one is replaced, yet the callbacks
        // always receive the address passed in.
        NeoLog.info(getTag(), "onConnected $address curr ${this.address} ${callbacks.size}")
        val preAddress = this.address
        if (preAddress.isEmpty()) {
            setAddress(address)
        }
        notifyConnected(address)
    }

    protected fun notifyConnected(address: String) {
        callbacks.forEach { t -> t.onConnected(address) }
    }

    override fun onDisconnected(address: String) {
        callbacks.forEach { t -> t.onDisconnected(address) }
    }

    override fun onReadFailed(address: String) {
    }

    override fun refreshState() {
    }


    /**
     * With isConnect true, the new callback is told the current state right away; for example, an
     * empty address takes the disconnected branch with "". The extra this.onConnected or
     * this.onDisconnected call notifies every registered callback, t included, a second time.
     */
    open fun addBLECallback(t: T, isConnect: Boolean = true) {
        NeoLog.info(getTag(), "addBLECallback $t")
        callbacks.add(t)
        if (isConnect) {
            if (this.address.isNotBlank() && hasConnectedAddress()) {
                t.onConnected(this.address)
                onConnected(this.address)
            } else {
                t.onDisconnected(this.address)
                onDisconnected(this.address)
            }
        }
    }

    open fun removeBLECallback(t: T) {
        NeoLog.info(getTag(), "removeBLECallback $t")
        callbacks.remove(t)
    }

    protected open fun setTag(strTag: String) {
        tag = strTag
    }

    protected open fun getTag(): String {
        return tag
    }

    private val callbacks: CopyOnWriteArraySet<T> = CopyOnWriteArraySet()

    protected fun getCallbacks(): CopyOnWriteArraySet<T> {
        return callbacks
    }

    /**
     * Appends this instance's toString so log lines from different managers can be told apart.
     */
    init {
        setTag("BaseRFcommManager $this")
    }

    /**
     * True when isDeviceConnected reports the address, or when it equals FakeBHAddress, which
     * counts as connected with no link check.
     */
    fun hasConnectedAddress(): Boolean {
        return isDeviceConnected(address) || address == FakeBHAddress
    }

    fun connectCurrent() {
        NeoLog.info(getTag(), "connect $address")
        connect(address)
    }

    fun getAddress(): String {
        return address
    }

    /**
     * Needs isConnecting(address) to be true and always excludes FakeBHAddress.
     */
    fun isAddressConnectable(): Boolean {
        return isConnecting(address) && address != FakeBHAddress
    }

    fun isAddressUnset(): Boolean {
        // An empty address counts as unset, and so does any address that isDeviceConnected reports
        // as not connected.
        return if (address.isEmpty()) {
            true
        } else {
            !isDeviceConnected(address)
        }
    }

    /**
     * The connector's connect request is OldBluetoothClientManager.requestConnect(address).
     */
    fun connect(address: String) {
        // Addresses that AllDeviceManager marks as fake are ignored; the stored address stays
        // unchanged and no request is sent.
        if (AllDeviceManager.isFakeAddress(address)) {
            return
        }
        setAddress(address)
        super.requestConnect(address)
    }

    protected fun getRemoteDevice3(
        address: String
    ): BluetoothDevice? {
        // checkBluetoothAddress accepts only six uppercase hex pairs such as "00:11:22:AA:BB:CC";
        // lowercase or short input yields null instead of an exception from getRemoteDevice.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        val adapter = bluetoothAdapter
        return adapter.getRemoteDevice(address)
    }

    abstract fun handleEvent(listener: ActionListener)

    companion object {
        // hasConnectedAddress treats this address as connected, and isAddressConnectable rejects
        // it.
        private const val FakeBHAddress = "99:99:99:99:99"
    }
}
