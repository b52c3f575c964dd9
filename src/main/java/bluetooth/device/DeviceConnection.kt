/*
 * Pairs a nullable Bluetooth device with a mutable state; equality and hash use only the device,
 * so entries differing in state, or both null, compare equal.
 */
package bluetooth.device

import android.bluetooth.BluetoothDevice

class DeviceConnection(val device: BluetoothDevice?, var state: Int) {

    override fun equals(other: Any?): Boolean {
        if (other !is DeviceConnection) return false
        return device == other.device
    }

    override fun hashCode(): Int {
        return device?.hashCode() ?: 0
    }


    override fun toString(): String {
        return "DeviceConnection(device=$device, state=$state)"
    }


}
