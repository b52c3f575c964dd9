package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketEventListener

/**
 * Relays connect and disconnect for the manager's address only, passing true or false to
 * updateConnected.
 */
class Jacket2ViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    JacketEventListener {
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
