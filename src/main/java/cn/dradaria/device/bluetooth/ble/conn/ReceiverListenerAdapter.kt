package cn.dradaria.device.bluetooth.ble.conn

import android.bluetooth.BluetoothDevice
import cn.dradaria.device.mannager.BluetoothReceiverListener

/**
 * Passes the system's link broadcasts for one address on to a ConnectionCallback: ACL connected
 * and disconnected become onConnected/onDisconnected, and the start of bonding becomes
 * onPairingRequest. An empty address passes on every device's broadcasts.
 */
open class ReceiverListenerAdapter(
    var address: String,
    private val callback: ConnectionCallback
) : BluetoothReceiverListener {

    private fun matches(device: BluetoothDevice): Boolean =
        address.isEmpty() || address.equals(device.address, ignoreCase = true)

    override fun onAclConnected(device: BluetoothDevice) {
        if (matches(device)) callback.onConnected(device.address)
    }

    override fun onAclDisconnected(device: BluetoothDevice) {
        if (matches(device)) callback.onDisconnected(device.address)
    }

    override fun onBondStateChanged(device: BluetoothDevice, state: Int) {
        if (state == BluetoothDevice.BOND_BONDING && matches(device)) callback.onPairingRequest(device.address)
    }
}
