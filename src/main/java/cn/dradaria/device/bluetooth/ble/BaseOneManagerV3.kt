/*
 * Keeps one tracked device address per manager and passes connection events from the underlying
 * client manager on to a set of registered listeners, but only events for that address.
 * requestConnect records the address before connecting, and onConnected takes the first address it
 * sees if none is tracked. Listeners added with addBLECallback are told the current state at once.
 * release2 marks the manager as released, lets the subclass clean up in onRelease, then drops the
 * listeners and calls clear(), after which needsReplacing reports true.
 */
package cn.dradaria.device.bluetooth.ble

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.base.BleConnection
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.scenario.ScenarioChangeListener
import ble.BluetoothService
import java.util.concurrent.CopyOnWriteArraySet

abstract class BaseOneManagerV3<V : BluetoothService, C : BaseBluetoothClient>(val deviceType: Device):
    OldBluetoothClientManager(), BleConnection, ConnectionStateListener,
    ScenarioChangeListener {

    companion object {

    }
    /**
     * An empty value means no device is tracked yet, and both needsReplacing and onConnected treat
     * it that way.
     */
    var currAddress: String = ""
        set(value) {
            NeoLog.info(tag, "currAddress change [$field] to [$value]")
            field = value
        }
    protected var tag = "BaseOneManagerV3"
    init {
        // Adding the instance string to the tag lets log lines from separate manager instances be
        // told apart.
        tag += " $this"
    }
    protected open val callback: C? = null

    /**
     * A copy-on-write set lets listeners be added or removed while an event loop is iterating over
     * it, without a ConcurrentModificationException.
     */
    protected val callbacks: CopyOnWriteArraySet<V> = CopyOnWriteArraySet()

    fun needsReplacing(): Boolean{
        if (currAddress.isEmpty()) return true
        return isReleased()
    }

    private var released = false

    /**
     * True once release2() has run; a released manager is not reused.
     */
    fun isReleased(): Boolean = released

    open fun release2() {
        released = true
        // onRelease runs before the listeners are cleared, so subclass cleanup can still reach
        // them.
        onRelease()

        callbacks.clear()
        clear()
    }

    override fun onDataReceived(address: String) {}

    open fun removeBLECallback(listener: V) {
        NeoLog.info(tag, "removeBLECallback")
        callbacks.remove(listener)
    }

    override fun onPairingRequest(address: String) {}

    override fun onServiceChanged(address: String) {}

    fun reconnect() {
        requestConnect(currAddress)
    }

    override fun onConnected(address: String) {
        // When no address is tracked, the connected address is taken silently and listeners get no
        // onConnected for this first connection.
        if (currAddress.isEmpty()) {
            currAddress = address
        } else {
            if (currAddress == address) {
                for (callback in callbacks) {
                    callback.onConnected(address)
                }
            }
        }

    }

    protected fun requireCallback(): C? {
        return this.callback
    }

    override fun onDisconnected(address: String) {
        if (currAddress == address) {
            for (callback in callbacks) {
                callback.onDisconnected(address)
            }
        }
    }

    override fun onMtuChanged2(address: String) {}

    /**
     * With notifyState false, the listener only hears about later events for the tracked address.
     */
    open fun addBLECallback(listener: V, notifyState: Boolean = true) {
        NeoLog.info(tag, "addBLECallback")
        callbacks.add(listener)
        // Immediately report the current state to the new listener
        if (notifyState) {
            if (currAddress.isNotBlank() && isCurrConnected()) {
                listener.onConnected(currAddress)
            } else {
                // This branch also runs when no address is tracked, so a new listener may get
                // onDisconnected with an empty string.
                listener.onDisconnected(currAddress)
            }
        }
    }

    fun isCurrConnected(): Boolean {
        return isDeviceConnected(currAddress)
    }

    override fun refreshState() {}

    override fun requestConnect(address: String) {
        // The address is recorded even when it is fake, in which case the method returns without a
        // real connection attempt.
        currAddress = address
        if (AllDeviceManager.isFakeAddress(address)) {
            return
        }
        super.requestConnect(address)
    }

    fun isCurrConnecting(): Boolean {
        return isConnecting(currAddress)
    }

    abstract fun onInit(listener: ActionListener)

    abstract fun onRelease()

    override fun onReadFailed(address: String) {}

    override fun onScenarioChange(scenarioId: Long) {}
}
