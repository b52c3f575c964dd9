package com.zenverex.gtouch.device

import android.bluetooth.BluetoothDevice

/**
 * Progress of a BLESerialManager scan: start, each named device found, end or failure.
 */
interface ScanListener {
    fun onScanStart()
    fun onScanResult(bluetoothDevice: BluetoothDevice)
    fun onScanComplete()
    fun onScanFailed()
}
