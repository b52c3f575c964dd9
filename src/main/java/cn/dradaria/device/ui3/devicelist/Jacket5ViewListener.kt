/*
 * Bridges fan-jacket connect and disconnect callbacks into updateConnected on the shared status
 * manager.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketFanEventListener

class Jacket5ViewListener internal constructor(private val manager: DeviceConnectStatusManager) :
    JacketFanEventListener {
    override fun onConnected(address: String) {
        // The comparison is exact string equality, so events for other addresses change nothing.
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
