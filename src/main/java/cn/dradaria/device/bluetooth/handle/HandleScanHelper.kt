/*
 * Configures a BLE scan for Device.HANDLE controllers. The init block gives the base BleScanHelper
 * one ScanFilter on the hidServiceUuid service and balanced-mode ScanSettings, and the two
 * overrides decide which devices are kept. A system device is kept only when it has a non-empty
 * name that Device.HANDLE accepts. Scan results are judged by matchesScanResult, and each verdict
 * is logged.
 */
package cn.dradaria.device.bluetooth.handle

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.ble.matchesScanResult
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper

class HandleScanHelper : BleScanHelper() {

    private val device = Device.HANDLE

    init {
        val filters = ArrayList<ScanFilter>()
        ScanFilter.Builder().apply {
            setServiceUuid(hidServiceUuid)
        }.also {
            filters.add(it.build())
        }

        scanFilters = filters
        ScanSettings.Builder().apply {
            setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        }.also {
            scanSettings = it.build()
        }
    }

    @SuppressLint("MissingPermission")
    override fun filterSystemDevice(bluetoothDevice: BluetoothDevice?): Boolean {
        // A device with no name is rejected outright, since matchesDeviceName would have nothing
        // to test.
        val name = bluetoothDevice?.name ?: ""
        if (name.isNotEmpty()) {
            return device.matchesDeviceName(name)
        }

        return false
    }

    @SuppressLint("MissingPermission")
    override fun filterResult(result: ScanResult?): Boolean {
        return device.matchesScanResult(result).also {
            NeoLog.info(TAG, "scanResult ${result?.device?.name} r $it")
        }
    }

    companion object {
        private const val TAG = "HandleScanHelper"
        private val hidServiceUuid: ParcelUuid =
            ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb")
    }
}
