/*
 * Forwards connect and disconnect events to the status manager as true or false, acting only for
 * the manager's own address.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.manager3.DeviceConnectListener

class Bh4010ConnectListener internal constructor(private val manager: DeviceConnectStatusManager) :
    DeviceConnectListener {
    override fun onConnected(address: String) {
        // The address check is plain string equality, and a mismatch does nothing.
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
