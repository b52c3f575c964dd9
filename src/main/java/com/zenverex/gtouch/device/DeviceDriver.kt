package com.zenverex.gtouch.device

import android.content.Context
import device.info.DeviceInfoEntity

/**
 * One transport (USB or BLE) that DeviceConnector routes its calls to.
 */
interface DeviceDriver {
    val status: ConnectionStatus
    val deviceInfo: DeviceInfoEntity
    val device: Any?

    fun setContext(context: Context)
    fun connect(deviceName: String)
    fun disconnect()
    fun close()
    fun isConnected(): Boolean
    fun listInputDevices(inputDeviceListCallback: DeviceListCallback)
    fun write(data: ByteArray, timeout: Int): Boolean
    fun read(timeout: Int): ByteArray?
    fun addWatcher(listener: DeviceStateListener?)
    fun removeWatcher(listener: DeviceStateListener?)
}
