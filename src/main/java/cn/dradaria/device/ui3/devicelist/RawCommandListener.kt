/*
 * Passes DeviceCommandListenerV3 connect and disconnect events to the shared
 * DeviceConnectStatusManager as true or false, for the manager's own address.
 */
package cn.dradaria.device.ui3.devicelist

import app.bluetooth.screen.DeviceCommandListenerV3

/*
 * 文件名：  RawCommandListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class RawCommandListener (val deviceInfo: DeviceConnectStatusManager) : DeviceCommandListenerV3 {

    override fun onConnected(address: String) {
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        // A disconnect from any other address leaves the flag as it is.
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(false)
        }
    }

}
