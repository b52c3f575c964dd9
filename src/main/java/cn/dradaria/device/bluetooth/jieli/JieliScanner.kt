/*
 * Sets up a BLE scan for devices that advertise either of two service UUIDs or carry a fixed
 * device name, using low-latency mode.
 */
package cn.dradaria.device.bluetooth.jieli

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper

class JieliScanner : BleScanHelper() {

    companion object {
        private val JIELI_SERVICE_UUID = ParcelUuid.fromString("0000ae00-0000-1000-8000-00805f9b34fb")
        private val SECOND_SERVICE_UUID = ParcelUuid.fromString("00004a40-0000-1000-8000-00805f9b34fb")
    }

    init {
        // uuid过滤
        val filters = arrayListOf<ScanFilter>()
        // Android reports a result when any one filter in the list matches, so each filter widens
        // the scan.
        filters.add(ScanFilter.Builder().setServiceUuid(JIELI_SERVICE_UUID).build())
        filters.add(ScanFilter.Builder().setServiceUuid(SECOND_SERVICE_UUID).build())
        filters.add(ScanFilter.Builder().setDeviceName("PELDETRA CyberBuds 2").build())
        setScanFilters(filters)

        // 打开低延迟
        setScanSettings(ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build())
    }

}
