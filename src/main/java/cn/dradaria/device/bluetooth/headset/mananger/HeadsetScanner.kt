/*
 * Configures a BLE scan in balanced mode for headsets advertising the HeadsetProtocol service
 * UUID, and filters what the BleScanHelper base reports. A system device passes only when its
 * address is not yet saved in AllDeviceManager and its name matches deviceType. Each scan result
 * also feeds battery data into its registry entry and HeadsetRepository before the device-type
 * match decides whether the result is kept.
 */
package cn.dradaria.device.bluetooth.headset.mananger

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

import bluetooth.HeadsetProtocol

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.bluetooth.ble.matchesScanResult
import cn.dradaria.device.bluetooth.headset.caltaVo.BleDeviceRegistry
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.toBatteryInfo
import cn.dradaria.device.bluetooth.headset.utils.toBleDevice

import java.util.ArrayList

class HeadsetScanner(val deviceType: Device) : BleScanHelper() {
    private val tag = "HeadsetScanner"

    companion object HeadsetScannerCompanion {
        private val SERVICE_UUID = HeadsetProtocol.SERVICE_UUID
    }

    init {
        setScanFilters(
            ArrayList<ScanFilter>().apply {
                add(ScanFilter.Builder().setServiceUuid(SERVICE_UUID).build())
            })
        setScanSettings(ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build())
    }

    /**
     * Saved addresses are rejected and logged, so already matched headsets are not offered again.
     */
    @SuppressLint("MissingPermission")
    override fun filterSystemDevice(device: BluetoothDevice): Boolean {
        val address = device.address
        val name = device.name
        return if (!AllDeviceManager.isAddressSaved(address)) {
            deviceType.matchesDeviceName(name)
        } else {
            NeoLog.info(tag, "already matched $address ")
            false
        }
    }

    override fun filterResult(result: ScanResult?): Boolean {
        if (result == null) {
            return false
        }
        // Results that cannot be parsed into a BLE device are rejected before any battery update.
        val bleDevice = result.toBleDevice() ?: return false

        // deviceBatteryState starts true, so the repository is updated for any parsed result whose
        // address is not in the registry. For a registered device, the update depends on the two
        // update calls.
        var needUpdateBatteryLevel = false
        var deviceBatteryState = true
        var batteryState = false
        // A null address is looked up as the empty string.
        BleDeviceRegistry.findByAddress(bleDevice.address ?: "").apply {
            if (this != null) {
                needUpdateBatteryLevel = updateBatteryLevel(bleDevice.batteryLevel)
                deviceBatteryState = updateBatteryState(bleDevice.batteryLevel)
            }
        }
        if (needUpdateBatteryLevel) {
            batteryState = true
        }
        if (deviceBatteryState) {
            batteryState = true
        }
        if (batteryState) {
            HeadsetRepository.updateBattery(bleDevice.toBatteryInfo())
        }
        // Battery handling runs even for results that then fail this device-type match.
        return deviceType.matchesScanResult(result)
    }
}
