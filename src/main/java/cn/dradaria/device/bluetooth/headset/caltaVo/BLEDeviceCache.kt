/*
 * Keeps an in-memory list of BLEDevice entries with at most one entry per address. Adding a device
 * whose address is already present removes the old entry and appends the new one at the end.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import cn.dradaria.device.bluetooth.headset.entity.BLEDevice

object BLEDeviceCache {
    private val devices = ArrayList<BLEDevice>()

    fun clear() {
        devices.clear()
    }

    fun addBLEDevice(bleDevice: BLEDevice) {
        val removeList = devices.map { it.address }
        val isExist = removeList.contains(bleDevice.address)
        if (!isExist) {
            devices.add(bleDevice)
        } else {
            devices.removeAll { (it.address ?: "") contentEquals bleDevice.address }
            devices.add(bleDevice)
        }
    }

    fun getBLEDeviceByAddress(address: String): BLEDevice? {
        if (address.isEmpty()) return null
        // Matches by string content, so the first entry with equal text is returned.
        return devices.find { (address contentEquals it.address) }
    }

    fun removeBLEDevice(bleDevice: BLEDevice) {
        // Removes by equals on the object, not by address.
        devices.remove(bleDevice)
    }

}
