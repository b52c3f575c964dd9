/*
 * Gives each Bluetooth GATT event (RSSI read, MTU change, characteristic write, read and change,
 * descriptor write, connection update) an empty open hook. A subclass overrides only the events it
 * cares about, and the rest stay no-ops.
 */
package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

abstract class BaseDataHandler {

    companion object {
        private const val TAG = "BaseDataHandler"
    }

    open fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {}

    open fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {}

    open fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {}

    open fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {}

    open fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {}

    open fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {}

    /**
     * Returns true whatever the gatt and status. It is not open, so subclasses cannot change this
     * answer.
     */
    fun isReady(gatt: BluetoothGatt, status: Int): Boolean {
        return true
    }

    /**
     * Unlike the other hooks, gatt may be null here, so overrides must check it.
     */
    open fun onConnectionUpdated(gatt: BluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int) {}

}
