/*
 * Configures a balanced-mode BLE scan filtered to the screen service UUID and decides which found
 * devices to keep. Scan results are accepted by Device.SCREEN's matcher. System-known devices are
 * accepted by name, unless their address is already saved.
 */
package cn.dradaria.device.bluetooth.screen

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.matchesScanResult
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.utils.isGm00Name

/**
 * bluetooth scan helper
 */
class ScreenScanHelper : BleScanHelper() {
    private val deviceType = Device.SCREEN

    /**
     * The filter and settings are applied in the constructor, so they hold before any scan this
     * helper runs.
     */
    init {
        setScanFilters(
            listOf(
                ScanFilter.Builder()
                    .setServiceUuid(SERVICE_UUID)
                    .build()
            )
        )
        setScanSettings(
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()
        )
    }

    @SuppressLint("MissingPermission")
    override fun filterResult(result: ScanResult?): Boolean {
        // The result comes only from matchesScanResult; the device name is read just for the log
        // line.
        val r = deviceType.matchesScanResult(result)
        val device = result?.device
        val deviceName = if (result == null || device == null) {
            null
        } else {
            device.name
        }
        NeoLog.info(TAG, "scanResult $deviceName r $r")
        return r
    }

    /**
     * 按照device名称过滤设备
     */
    @SuppressLint("MissingPermission")
    override fun filterSystemDevice(device: BluetoothDevice): Boolean {
        val address = device.address
        val name = device.name
        // A saved address is always rejected, whatever its name. Otherwise the outcome rests
        // solely on isGm00Name.
        return if (!AllDeviceManager.isAddressSaved(address)) {
            isGm00Name(name)
        } else {
            NeoLog.info(TAG, "already matched $address ")
            false
        }
    }

    companion object {
        private const val TAG = "ScreenScanHelper"

        /**
         * Parsed once from the same string that ScreenDataHandler uses to route incoming data.
         */
        private val SERVICE_UUID = ParcelUuid.fromString(ScreenCommands.SCREEN_SERVICE_UUID)

    }
}
