/*
 * Filters scan results for the headset: a device is a target only if its name matches the device
 * type and its address is not already saved.
 */
package cn.dradaria.device.bluetooth.headset.mananger

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.manager3.CommonScanHelper
import cn.dradaria.device.utils.isDeviceConnected

class HeadsetScanHelper(val deviceType : Device) : CommonScanHelper() {
    @SuppressLint("MissingPermission")
    override fun isTargetDevice(bluetoothDevice: BluetoothDevice): Boolean {
        val connected = isDeviceConnected()
        // The real name is used only when isDeviceConnected() is true. Otherwise an empty name is
        // matched.
        val name = if (connected) (bluetoothDevice.name ?: "") else ""
        // A null address becomes empty before the saved-address check.
        val address = bluetoothDevice.address ?: ""
        return this.deviceType.matchesDeviceName(name) && !AllDeviceManager.isAddressSaved(address = address)
    }
}
