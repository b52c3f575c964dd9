/*
 * Filters BLE scan results and system-known devices against one Device, and sets up the scanner
 * with balanced scan mode and an optional service-UUID filter. Scan settings are built once in the
 * constructor. Result matching goes to the Device extension functions matchesScanResult and
 * matchesDeviceName, and each decision is logged.
 */
package cn.dradaria.device.bluetooth.common

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.ble.matchesScanResult

open class BleScanHelper(var deviceType: Device) : cn.dradaria.device.bluetooth.base.scan.BleScanHelper() {
    private var serviceUuid: ParcelUuid? = null

    /**
     * This runs during construction, so getServiceUuid is called before any later state is set. In
     * this class it returns null, so no service filter is installed unless a subclass overrides
     * it.
     */
    init {
        initScanSettings()
    }

    @SuppressLint("MissingPermission")
    override fun filterSystemDevice(device: BluetoothDevice): Boolean {
        val deviceAddress = device.address
        val deviceName = device.name
        // A device is accepted only if its address is not already saved and its name is non-null
        // and matches. Saved addresses are logged and rejected.
        if (!AllDeviceManager.isAddressSaved(deviceAddress!!)) {
            if(deviceName != null && matchDeviceName(deviceName)) {
                return true
            }
        } else {
            NeoLog.info("BLEScanHelper", "already matched $deviceAddress ")
        }
        return false
    }

    @SuppressLint("MissingPermission")
    override fun filterResult(scanResult: ScanResult?): Boolean {
        val matchesScanResult = deviceType.matchesScanResult(scanResult)
        NeoLog.info("BLEScanHelper", "scanResult ${scanResult?.device?.name} r $matchesScanResult")
        return matchesScanResult
    }

    protected open fun getServiceUuid(): ParcelUuid? {
        return serviceUuid
    }

    protected open fun initScanSettings() {
        val serviceUuid = getServiceUuid()
        if (null != serviceUuid) {
            val scanFilters = ArrayList<ScanFilter>()
            scanFilters.add(ScanFilter.Builder().setServiceUuid(serviceUuid).build())
            setScanFilters(scanFilters)
        }
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .build()
        setScanSettings(scanSettings)
    }

    protected open fun matchDeviceName(deviceName: String): Boolean {
        return deviceType.matchesDeviceName(deviceName)
    }
}
