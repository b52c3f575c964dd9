package cn.dradaria.device.ui3.devicelist

import charge.CommandEventListener

/**
 * The address check is plain string equality, so events from any other device never reach
 * updateConnected.
 */
class ChargeViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    CommandEventListener {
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
