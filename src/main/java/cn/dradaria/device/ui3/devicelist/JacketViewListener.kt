/*
 * Passes JacketEventListener connection callbacks to the manager, true on connect and false on
 * disconnect.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.jacket.JacketEventListener

class JacketViewListener (private val manager:DeviceConnectStatusManager): JacketEventListener {
    override fun onConnected(address: String) {
        // Only the device whose address equals manager.address changes the state.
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
