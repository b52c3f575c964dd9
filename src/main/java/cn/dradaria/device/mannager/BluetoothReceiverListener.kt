package cn.dradaria.device.mannager

import android.bluetooth.BluetoothDevice

/**
 * Bluetooth broadcasts as BluetoothReceiverManager dispatches them. Every member does nothing by
 * default; listeners override what they use.
 */
interface BluetoothReceiverListener {
    fun onAdapterStateChanged(state: Int) {}

    fun onProfileStateChanged(action: String, device: BluetoothDevice, previousState: Int, state: Int) {}

    fun onAclConnected(device: BluetoothDevice) {}

    fun onAclDisconnected(device: BluetoothDevice) {}

    fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {}

    fun onBondStateChanged(device: BluetoothDevice, state: Int) {}
}
