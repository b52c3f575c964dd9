package cn.dradaria.device.bluetooth.jacket

import cn.dradaria.device.bluetooth.base.BaseBluetoothHandler

/**
 * A jacket's data handler: the GATT data plus the progress and end of a firmware push.
 */
interface JacketDataListener : BaseBluetoothHandler {

    fun onPushOTAProgress(progress: Int)

    fun onOtaSucceeded() {}

    fun onOtaFailed() {}
}
