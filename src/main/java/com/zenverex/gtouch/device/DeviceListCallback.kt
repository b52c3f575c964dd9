package com.zenverex.gtouch.device

/**
 * Receives the devices a DeviceDriver lists (UsbDevice or BluetoothDevice objects).
 */
fun interface DeviceListCallback {
    fun onDeviceList(devices: List<Any>)
}
