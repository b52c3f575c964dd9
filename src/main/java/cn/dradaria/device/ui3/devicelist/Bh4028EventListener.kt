/*
 * Turns device connect and disconnect events into updateConnected calls on the shared manager,
 * filtered by an exact address match.
 */
package cn.dradaria.device.ui3.devicelist

import tws.DeviceEventListener

class Bh4028EventListener internal constructor(private val manager: DeviceConnectStatusManager) :
    DeviceEventListener {
    /**
     * Battery data is ignored here, since only connection state matters.
     */
    override fun onBatteryInfo(value: ByteArray) {}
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
