/*
 * Turns a connected BluetoothGatt into a tree with one device node for the address, one child node
 * for each service it reports, and one grandchild node for each characteristic of those services.
 * Each child node takes its UUID string as its name. If the gatt reports no services, the device
 * node comes back with no children.
 */
package gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

fun buildGattTree(address: String, gatt: BluetoothGatt): GattNode {
    val deviceNode = GattNode(address, gatt)
    val servicesNode = gatt.services
    servicesNode.forEach {
        val serviceNode = GattServiceNode(deviceNode, it.uuid.toString(), it)
        deviceNode.addService(serviceNode)
        val characsNode = it.characteristics
        characsNode.forEach {
            val characNode = GattCharacteristicNode(serviceNode, it.uuid.toString(), it)
            serviceNode.addCharacteristic(characNode)
        }
    }
    return deviceNode
}
