/*
 * Maps fan-jacket connection callbacks to the manager's connected flag, handling only events whose
 * address equals manager.address.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket5LiteViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    JacketFanEventListener {
    override fun onConnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(true)
        }
    }

    /**
     * A disconnect of another device leaves the state untouched.
     */
    override fun onDisconnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(false)
        }
    }
}
