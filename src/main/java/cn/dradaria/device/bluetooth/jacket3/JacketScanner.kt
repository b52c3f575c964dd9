/*
 * Builds a BLE scanner with two filters: one for devices advertising the given service UUID and
 * one for devices named "PPlusOTA". Android reports a result when any filter in the list matches.
 * The scan mode is balanced.
 */
package cn.dradaria.device.bluetooth.jacket3

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper

class JacketScanner : BleScanHelper() {
    companion object {
        private val SCAN_SERVICE_UUID = ParcelUuid.fromString("00004a41-0000-1000-8000-00805f9b34fb")
    }

    init {
        val filterList: MutableList<ScanFilter> = ArrayList<ScanFilter>()
        val filter = ScanFilter.Builder().setServiceUuid(SCAN_SERVICE_UUID).build()
        filterList.add(filter)
        val otaFilter = ScanFilter.Builder().setDeviceName("PPlusOTA").build()
        filterList.add(otaFilter)
        setScanFilters(filterList)
        val scanSetting = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()
        setScanSettings(scanSetting)
    }
}
