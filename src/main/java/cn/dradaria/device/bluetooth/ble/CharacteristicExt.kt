package cn.dradaria.device.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import cn.dradaria.device.bluetooth.jacket.BleUuids
import java.util.UUID

/** Starts a read of this characteristic; true when the request was accepted. */
@SuppressLint("MissingPermission")
fun BluetoothGattCharacteristic.readCharacteristic(gatt: BluetoothGatt): Boolean =
    gatt.readCharacteristic(this)

/** Writes value to this characteristic; true when the request was accepted. */
@SuppressLint("MissingPermission")
fun BluetoothGattCharacteristic.writeCharacteristic(gatt: BluetoothGatt, value: ByteArray): Boolean {
    this.value = value
    return gatt.writeCharacteristic(this)
}

/**
 * Turns notifications on locally and writes the enable value to the characteristic's
 * configuration descriptor; false when either step is refused or the descriptor is missing.
 */
@SuppressLint("MissingPermission")
fun BluetoothGattCharacteristic.enableNotification(gatt: BluetoothGatt): Boolean {
    if (!gatt.setCharacteristicNotification(this, true)) return false
    val descriptor = getDescriptor(UUID.fromString(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID)) ?: return false
    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    return gatt.writeDescriptor(descriptor)
}
