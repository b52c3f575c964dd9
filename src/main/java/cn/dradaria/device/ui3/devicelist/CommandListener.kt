package cn.dradaria.device.ui3.devicelist

import app.bluetooth.CommandCallback

/**
 * Marks deviceInfo connected or disconnected when the reported address equals its address; command
 * and MTU callbacks go straight to CommandCallback's defaults.
 */
class CommandListener(private val deviceInfo: DeviceConnectStatusManager) : CommandCallback {
    override fun onCommandNotify(name: String, command: String, data: ByteArray) {
        super<CommandCallback>.onCommandNotify(name, command, data)
    }

    override fun onCommandWriteOrRead(name: String, command: String, data: ByteArray) {
        super<CommandCallback>.onCommandWriteOrRead(name, command, data)
    }

    override fun onConnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onMtuChanged(mtu: Int) {
        super<CommandCallback>.onMtuChanged(mtu)
    }
}
