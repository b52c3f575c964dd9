/*
 * Ties a UUID string to a GATT connection and handler; subclasses decide how each received
 * characteristic is processed.
 */
package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

abstract class BaseGattTask(
    val uuid: String,
    val blueGatt: BluetoothGatt,
    val dataHandler: BaseBluetoothHandler,
) {

    abstract fun handleCharacteristic(uuid: String, characteristic: BluetoothGattCharacteristic)

}
