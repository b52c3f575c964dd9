package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.manager3.AddressConnectionCallback

/**
 * Keeps one DeviceInfo2's connected flag in step with callbacks; events for other addresses are
 * ignored.
 */
class AddressConnectionListener(private val deviceInfo: DeviceInfo2): AddressConnectionCallback {
    override fun onConnected(address: String) {
        if (address == deviceInfo.address) DeviceInfo2.setConnectedState(deviceInfo, true)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) DeviceInfo2.setConnectedState(deviceInfo, false)
    }
}
