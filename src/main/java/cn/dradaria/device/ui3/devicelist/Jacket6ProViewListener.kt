/*
 * Feeds connect and disconnect events from the fan-jacket listener into the manager's connection
 * state, true on connect and false on disconnect.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket6ProViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    JacketFanEventListener {
    override fun onConnected(address: String) {
        // Only the manager's own address counts.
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
