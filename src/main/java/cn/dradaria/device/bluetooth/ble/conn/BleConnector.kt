package cn.dradaria.device.bluetooth.ble.conn

import android.bluetooth.BluetoothAdapter
import android.content.Context
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.ble.BaseBleClient
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The connection side of a TalreVio controller over one or more clients, one address each. Its
 * callers use requestConnect(key) as the connect request (they show "connecting" around it) and
 * closeDevice(key) to drop the link. The clients' state changes reach the added listeners.
 */
class BleConnector(vararg clients: BaseBleClient?) : ConnectionController {

    private val clients: List<BaseBleClient> = clients.filterNotNull()

    private val listeners = CopyOnWriteArraySet<ConnectionStateListener>()

    private val dispatcher = object : ConnectionStateListener {
        override fun onConnected(deviceKey: String) = listeners.forEach { it.onConnected(deviceKey) }

        override fun onDisconnected(deviceKey: String) = listeners.forEach { it.onDisconnected(deviceKey) }

        override fun onMtuChanged2(deviceKey: String) = listeners.forEach { it.onMtuChanged2(deviceKey) }

        override fun onServiceChanged(deviceKey: String) = listeners.forEach { it.onServiceChanged(deviceKey) }

        override fun onPairingRequest(deviceKey: String) = listeners.forEach { it.onPairingRequest(deviceKey) }

        override fun onReadFailed(deviceKey: String) = listeners.forEach { it.onReadFailed(deviceKey) }

        override fun onDataReceived(deviceKey: String) = listeners.forEach { it.onDataReceived(deviceKey) }
    }

    init {
        val adapter = ConnectStateAdapter(dispatcher)
        this.clients.forEach { it.attachListener(adapter) }
    }

    /** The client that holds this address; with a single client, that client. */
    private fun clientFor(key: String): BaseBleClient? =
        clients.firstOrNull { it.address.equals(key, ignoreCase = true) }
            ?: clients.singleOrNull()

    override val context: Context?
        get() = clients.firstNotNullOfOrNull { (it as? BaseBluetoothClient)?.mContext }

    override fun addStateListener(listener: ConnectionStateListener) {
        listeners.add(listener)
    }

    override fun removeStateListener(listener: ConnectionStateListener) {
        listeners.remove(listener)
    }

    override fun requestConnect(deviceKey: String) {
        val idle = clients.filter { !it.isConnected() && !it.isConnecting() }
        // A key that is no device address (a card's fixed key) connects the idle clients to their own addresses.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceKey)) {
            idle.forEach { it.connect() }
            return
        }
        val client = clients.firstOrNull { it.address.equals(deviceKey, ignoreCase = true) }
            ?: idle.firstOrNull()
            ?: return
        client.address = deviceKey
        client.connect()
    }

    override fun closeDevice(deviceKey: String) {
        clientFor(deviceKey)?.disconnect()
    }

    override fun isConnecting(deviceKey: String): Boolean = clientFor(deviceKey)?.isConnecting() ?: false

    override fun isDeviceConnected(deviceKey: String): Boolean = clientFor(deviceKey)?.isConnected() ?: false

    override fun isPaired(deviceKey: String): Boolean = clientFor(deviceKey)?.isBonded() ?: false

    /** Scanning is the scanner's; the connector has none to start or stop. */
    override fun startScan() {}

    override fun stopScan() {}

    /** The clients live with their managers, not with a screen. */
    override fun bindActivity(activity: Context) {}

    override fun unbindActivity(activity: Context) {}

    override fun clear() {
        clients.forEach { it.clear() }
    }
}
