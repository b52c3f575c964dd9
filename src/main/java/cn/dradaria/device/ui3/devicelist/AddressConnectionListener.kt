package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.manager3.DeviceEventListener

/**
 * Keeps one DeviceConnectStatusManager's connected flag in step with callbacks; events for other addresses are
 * ignored.
 */
class AddressConnectionListener(private val deviceInfo: DeviceConnectStatusManager): DeviceEventListener {
    override fun onConnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }
}
