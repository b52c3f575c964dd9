/*
 * Sets up and filters a BLE scan for jackets. The init block limits the platform scan to
 * advertisements that carry the jacket service UUID, using balanced scan mode. The two overrides
 * then check devices passed to filterSystemDevice and individual scan results against the given
 * deviceType.
 */
package cn.dradaria.device.bluetooth.jacket

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.ble.matchesScanResult
import java.util.ArrayList

class JacketScanHelper(val deviceType: Device) : BleScanHelper() {

    companion object {
        private const val TAG = "JacketScanHelper"
        /**
         * This is the 16-bit service UUID 0x4A41 written in Bluetooth base UUID form.
         */
        private val JACKET_SERVICE_UUID: ParcelUuid =
            ParcelUuid.fromString("00004a41-0000-1000-8000-00805f9b34fb")
    }

    init {
        val filters = ArrayList<ScanFilter>()
        filters.add(
            ScanFilter.Builder().setServiceUuid(JACKET_SERVICE_UUID).build()
        )
        scanFilters = filters
        scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()
    }

    @SuppressLint("MissingPermission")
    override fun filterSystemDevice(device: BluetoothDevice): Boolean {
        val address = device.address
        val name = device.name
        // Devices whose address AllDeviceManager already holds are rejected before the name check.
        // The !! throws NullPointerException if the address is null.
        return if (AllDeviceManager.isAddressSaved(address!!)) {
            NeoLog.info(TAG, "already matched $address ")
            false
        } else {
            // A device with no name is rejected; otherwise the name must match deviceType.
            name != null && deviceType.matchesDeviceName(name)
        }
    }
    override fun filterResult(result: ScanResult?): Boolean {
        return deviceType.matchesScanResult(result)
    }
}
