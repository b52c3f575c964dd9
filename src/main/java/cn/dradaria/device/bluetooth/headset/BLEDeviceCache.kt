/*
 * Keeps a process-wide, insertion-ordered set of BLEDevice objects, one per address when added
 * through addBLEDevice, and looks them up by address.
 */
package cn.dradaria.device.bluetooth.headset

import java.util.Collections
import java.util.LinkedHashSet

object BLEDeviceCache {
    private val bleDeviceList: MutableSet<BLEDevice> =
        Collections.synchronizedSet(LinkedHashSet<BLEDevice>())

    fun addBLEDevice(bleDevice: BLEDevice) {
        // Iterating a synchronizedSet needs a manual lock on it; a known address has its old entry
        // removed (null addresses compare as empty) and the new one appended last.
        synchronized(bleDeviceList) {
        val deviceAddresses = bleDeviceList.map { it.address }
        if (!deviceAddresses.contains(bleDevice.getAddress())) {
            bleDeviceList.add(bleDevice)
        } else {
            bleDeviceList.removeAll { it.address ?: "" == bleDevice.getAddress() }
            bleDeviceList.add(bleDevice)
        }
        }
    }

    fun clear() {
        this.bleDeviceList.clear()
    }

    fun findByAddress(address: String): BLEDevice? {
        // An empty address returns null without scanning.
        if (address.isEmpty()) {
            return null
        }

        synchronized(bleDeviceList) {
            for (bleDevice in bleDeviceList) {
                if (address == bleDevice.getAddress()) {
                    return bleDevice
                }
            }
        }

        return null
    }

    fun removeDevice(bleDevice: BLEDevice) {
        bleDeviceList.remove(bleDevice)
    }

}
