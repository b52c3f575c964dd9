/*
 * Forwards jacket fan connect and disconnect events to the manager as a connected flag, for one
 * device.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket6ViewListener (private val manager:DeviceConnectStatusManager) : JacketFanEventListener {
    override fun onConnected(address: String) {
        // Exact string match, so events from any other address are dropped.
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
