package cn.dradaria.device.ui3.devicelist

import app.bluetooth.CommandCallback

/*
 * 文件名：  CommandListener2.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class CommandListener2 (val deviceInfo: DeviceConnectStatusManager) : CommandCallback {
    override fun onConnected(address: String) {
        // Events for other addresses are ignored, so this listener only updates its own
        // deviceInfo.
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(false)
        }
    }
}
