package cn.dradaria.device.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

/**
 * One device found by a scan. Two entries are equal when they have the same address, so a set
 * keeps each device once.
 */
class ScanDevice @JvmOverloads constructor(
    val address: String,
    val device: BluetoothDevice,
    var scanResult: ScanResult? = null
) {
    override fun equals(other: Any?): Boolean = other is ScanDevice && address == other.address

    override fun hashCode(): Int = address.hashCode()

    override fun toString(): String = "ScanDevice(address=$address, rssi=${scanResult?.rssi})"
}
