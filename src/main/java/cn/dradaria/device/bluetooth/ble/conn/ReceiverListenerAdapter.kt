package cn.dradaria.device.bluetooth.ble.conn

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import cn.dradaria.device.mannager.BluetoothReceiverListener

/**
 * Passes the system's link broadcasts for one address on to a ConnectionCallback: ACL connected
 * and disconnected become onConnected/onDisconnected, and the start of bonding becomes
 * onPairingRequest. A profile that connects is also handed on as onCharacteristicRead(action,
 * address), an ACL disconnect as onCharacteristicChanged(action, address), and Bluetooth turned
 * on/off as onReconnect/onConnectTimeout: the forms in which HeadsetBLEService implements them.
 * An empty address passes on every device's broadcasts.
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
        if (!matches(device)) return
        callback.onDisconnected(device.address)
        callback.onCharacteristicChanged(BluetoothDevice.ACTION_ACL_DISCONNECTED, device.address)
    }

    override fun onProfileStateChanged(action: String, device: BluetoothDevice, previousState: Int, state: Int) {
        if (state == BluetoothProfile.STATE_CONNECTED && matches(device)) callback.onCharacteristicRead(action, device.address)
    }

    override fun onAdapterStateChanged(state: Int) {
        if (state == BluetoothAdapter.STATE_ON) callback.onReconnect()
        if (state == BluetoothAdapter.STATE_OFF) callback.onConnectTimeout()
    }

    override fun onBondStateChanged(device: BluetoothDevice, state: Int) {
        if (state == BluetoothDevice.BOND_BONDING && matches(device)) callback.onPairingRequest(device.address)
    }
}
