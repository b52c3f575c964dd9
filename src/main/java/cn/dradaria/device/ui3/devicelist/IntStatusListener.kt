package cn.dradaria.device.ui3.devicelist

import ota.controller.DeviceListenerV2Lite

/*
 * 文件名：  IntStatusListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class IntStatusListener(val deviceInfo: DeviceConnectStatusManager) : DeviceListenerV2Lite {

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
