/*
 * Turns a BLE scan result into a BLEDevice by pulling the headset's manufacturer-specific payload,
 * checking its length and handing it to BLEDevice.buildDevice, and maps a BLEDevice to a
 * BatteryInfo. Each rejected step logs a warning and yields null instead of throwing.
 */
package cn.dradaria.device.bluetooth.headset.utils

import android.bluetooth.le.ScanResult
import android.util.Log
import bluetooth.HeadsetProtocol
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.headset.entity.BLEDevice
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.caltavo.BatteryInfo

fun ScanResult.toBleDevice(): BLEDevice? {
    // A result without a scan record throws here, outside the try block below.
    val record = this.scanRecord!!
    // 2250 is the manufacturer id carrying the headset advertisement payload
    val data = record.getManufacturerSpecificData(2250)
    if (data == null){
        NeoLog.warn(TAG, "handleScanResult: data is null")
        return null
    }
    NeoLog.info(TAG, "handleScanResult: data=${HexUtils.toHexString(data)}")
    if (!HeadsetProtocol.isValidDataLength(data)) {
        NeoLog.warn(TAG, "handleScanResult: invalid data length")
        return null
    }
    val name = record.deviceName
    // Any exception from parsing is logged and turned into null, so callers get the same null as
    // for missing or short payloads.
    val device = try {
        BLEDevice.buildDevice(data, name, this.timestampNanos)
    } catch (e: Exception) {
        NeoLog.warn(TAG, "handleScanResult: e=$e")
        null
    }
    Log.v(TAG, "handleScanResult: $device")
    return device
}

fun BLEDevice.toBatteryInfo(): BatteryInfo {
    // Arguments are positional, so their order must match the BatteryInfo constructor.
    return BatteryInfo(
        this.address,
        this.deviceType,
        this.batteryState,
        this.batteryLevel
    )
}

private const val TAG = "HeadsetEx"
