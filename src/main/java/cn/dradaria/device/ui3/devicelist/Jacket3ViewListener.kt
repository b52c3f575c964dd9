/*
 * Passes fan-jacket connect and disconnect events for the manager's address on as
 * updateConnected(true) or updateConnected(false).
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket3ViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    JacketFanEventListener {
    override fun onConnected(address: String) {
        // Events from any other address are dropped silently.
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
