package cn.dradaria.device.ui3.devicelist

import mouse.MouseEventListener

/**
 * Maps mouse events to updateConnected, filtered by exact equality with manager.address.
 */
class MouseViewListener(private val manager: DeviceConnectStatusManager): MouseEventListener {
    override fun onConnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(false)
        }
    }

}
