package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Receives the characteristics a GATT service task reads or is notified of, with the device
 * address. Only onReceiveData must be written; the other callbacks hand on to it or do nothing.
 */
interface BaseBluetoothHandler {

    fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic)

    fun onConnected() {}

    fun onDisconnected() {}

    fun onWriteData(address: String, characteristic: BluetoothGattCharacteristic) {}

    fun onCharacteristicWrite(address: String, characteristic: BluetoothGattCharacteristic) =
        onWriteData(address, characteristic)

    fun onCharacteristicChanged(address: String, characteristic: BluetoothGattCharacteristic) =
        onReceiveData(address, characteristic)

    fun onCharacteristicRead(address: String, characteristic: BluetoothGattCharacteristic) =
        onReceiveData(address, characteristic)

    fun handleCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) =
        onReceiveData(address, characteristic)

    fun handleNotification(address: String, characteristic: BluetoothGattCharacteristic) =
        onReceiveData(address, characteristic)

    fun onCharacteristicNotify(uuid: String, characteristic: BluetoothGattCharacteristic) {}

    fun handleDefaultCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) {}
}
