package cn.dradaria.device.ui3.devicelist

import app.bluetooth.BluetoothDeviceApi

/**
 * Marks deviceInfo connected or disconnected when the reported address equals its address; command
 * and MTU callbacks are ignored.
 */
class CommandListener(private val deviceInfo: DeviceConnectStatusManager) : BluetoothDeviceApi {
    override fun onCommandNotify(name: String, command: String, data: ByteArray) {
    }

    override fun onCommandWriteOrRead(name: String, command: String, data: ByteArray) {
    }

    override fun onConnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onMtuChanged(mtu: Int) {
    }
}
