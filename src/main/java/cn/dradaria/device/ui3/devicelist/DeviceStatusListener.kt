/*
 * Turns DeviceListenerV2 connect and disconnect events for the manager's address into true or
 * false updates on the shared DeviceConnectStatusManager.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/*
 * 文件名：  DeviceStatusListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class DeviceStatusListener(val deviceInfo: DeviceConnectStatusManager) : DeviceListenerV2 {
    override fun onConnected(address: String) {
        if (deviceInfo.address == address){
            deviceInfo.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        // Events for other addresses change nothing, so the flag reflects this one device.
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(false)
        }
    }
}
