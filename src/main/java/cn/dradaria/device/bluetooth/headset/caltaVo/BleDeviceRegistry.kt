/*
 * Keeps a shared in-memory list of BLE devices with at most one entry per address. Adding a device
 * whose address is already listed replaces the earlier entry, lookups match the address exactly,
 * and removal matches the element itself rather than its address.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import cn.dradaria.device.bluetooth.headset.entity.BLEDevice

object BleDeviceRegistry {
    private val bleDeviceList: MutableList<BLEDevice> = mutableListOf<BLEDevice>()

    /**
     * Adds or replaces the device in the internal list.
     */
    fun addOrReplace(bleDevice: BLEDevice) {
        // Compares the addresses of every listed device against the new one, so each add scans the
        // whole list.
        val exist = bleDeviceList.map { item -> item.getAddress() }.contains(bleDevice.getAddress())
        if (!exist) {
            bleDeviceList.add(element = bleDevice)
        } else {
            // Removes every entry whose address matches before appending the new device, so the
            // replacement moves to the end of the list.
            bleDeviceList.removeAll(predicate = { sameAddress(device1 = bleDevice, device2 = it) })
            bleDeviceList.add(element = bleDevice)
        }
    }

    /**
     * Clear the device list.
     */
    fun clear() {
        bleDeviceList.clear()
    }

    fun findByAddress(address: String): BLEDevice? {
        // An empty address returns null without scanning the list.
        if (address.isEmpty()) {
            return null
        }
        return bleDeviceList.find { device -> address.contentEquals(device.getAddress()) }
    }

    /**
     * Removes the device from the internal list.
     */
    fun remove(bleDevice: BLEDevice) {
        // Removal uses element equality, so a different object with the same address may stay
        // listed.
        bleDeviceList.remove(element = bleDevice)
    }

    private fun sameAddress(device1: BLEDevice, device2: BLEDevice): Boolean {
        val address1 = device1.getAddress()
        val address2 = device2.getAddress() ?: ""
        return address2.contentEquals(other = address1)
    }
}
