/*
 * Turns jacket fan connect and disconnect callbacks into manager.updateConnected calls for the
 * manager's own address.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket8ProViewListener (private val manager:DeviceConnectStatusManager) : JacketFanEventListener {
    override fun onConnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(true)
        }
    }

    /**
     * A disconnect of any other device leaves the manager's state untouched.
     */
    override fun onDisconnected(address: String) {
        if (manager.address == address) {
            manager.updateConnected(false)
        }
    }
}
