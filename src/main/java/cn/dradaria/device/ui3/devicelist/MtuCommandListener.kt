package cn.dradaria.device.ui3.devicelist

import device.common.DeviceCommandListenerV2

/*
 * 文件名：  MtuCommandListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class MtuCommandListener (val deviceInfo: DeviceConnectStatusManager) : DeviceCommandListenerV2 {

    override fun onConnected(address: String) {
        // Events whose address differs are ignored, so only this deviceInfo's connected state ever
        // changes.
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
