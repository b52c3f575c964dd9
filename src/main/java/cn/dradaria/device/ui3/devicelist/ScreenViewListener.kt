/*
 * Feeds screen connect and disconnect events into the manager's connected flag when the address
 * matches.
 */
package cn.dradaria.device.ui3.devicelist

import screen.ScreenEventListener

class ScreenViewListener(private val manager: DeviceConnectStatusManager): ScreenEventListener {
    override fun onConnected(address: String) {
        // Event addresses must equal manager.address exactly to count.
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
