package cn.dradaria.device.bluetooth.ble

import android.content.Context

/**
 * What the scanner and the connector of a Bluetooth client share: the screen context they work
 * for, starting and stopping the scan, binding to an activity and clearing their state.
 */
interface BluetoothClientApi {
    val context: Context?

    fun startScan()

    fun stopScan()

    fun bindActivity(activity: Context)

    fun unbindActivity(activity: Context)

    fun clear()
}
