/*
 * Bridges keyboard CommandEventListener connection callbacks into the manager's connected flag for
 * its tracked address.
 */
package cn.dradaria.device.ui3.devicelist

import keyboard.CommandEventListener

class KeyboardViewListener(private val manager: DeviceConnectStatusManager): CommandEventListener {
    override fun onConnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(true)
        }
    }

    /**
     * Disconnects from other addresses do nothing here.
     */
    override fun onDisconnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(false)
        }
    }
}
