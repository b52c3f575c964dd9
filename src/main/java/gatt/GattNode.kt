package gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

/**
 * A connected device's GATT table as a tree: the device (address and BluetoothGatt), its services
 * and their characteristics, looked up by UUID string (case-insensitive).
 */
class GattNode(val address: String, val gatt: BluetoothGatt) {
    private val services = mutableListOf<GattServiceNode>()

    fun addService(service: GattServiceNode) {
        services.add(service)
    }

    fun findServiceNode(uuid: String): GattServiceNode? =
        services.firstOrNull { it.uuid.equals(uuid, ignoreCase = true) }

    fun findService(uuid: String): GattServiceNode? = findServiceNode(uuid)

    fun findCharacteristic(serviceUuid: String, characteristicUuid: String): BluetoothGattCharacteristic? =
        findServiceNode(serviceUuid)?.findCharacteristicNode(characteristicUuid)?.characteristic

    /** Drops the tree; the BluetoothGatt itself is closed by its owner. */
    fun release() {
        services.clear()
    }
}

class GattServiceNode(val parent: GattNode, val uuid: String, val service: BluetoothGattService) {
    private val characteristics = mutableListOf<GattCharacteristicNode>()

    fun addCharacteristic(characteristic: GattCharacteristicNode) {
        characteristics.add(characteristic)
    }

    fun findCharacteristicNode(uuid: String): GattCharacteristicNode? =
        characteristics.firstOrNull { it.uuid.equals(uuid, ignoreCase = true) }

    fun findCharacteristic(uuid: String): GattCharacteristicNode? = findCharacteristicNode(uuid)
}

class GattCharacteristicNode(
    val parent: GattServiceNode,
    val uuid: String,
    val characteristic: BluetoothGattCharacteristic
) {
    fun characteristic(): BluetoothGattCharacteristic = characteristic
}
