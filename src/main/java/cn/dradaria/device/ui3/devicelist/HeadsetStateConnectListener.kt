/*
 * Listens to BLE connection state and reports only a finished connect or disconnect of the
 * manager's device to updateConnected; the connecting, failure, timeout and service discovery
 * callbacks do nothing.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.ble.conn.BleConnectionStateListener

class HeadsetStateConnectListener internal constructor(private val manager: DeviceConnectStatusManager) :
    BleConnectionStateListener {
    override fun onConnecting(address: String) {}
    override fun onConnectFailed(address: String) {}
    override fun onConnected(address: String) {
        // Compares with manager.deviceEntry.address, and a mismatch returns before any update.
        if (address != manager.deviceEntry.address) {
            return
        }
        manager.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        if (address != manager.deviceEntry.address) {
            return
        }
        manager.updateConnected(false)
    }

    override fun onDisconnecting(address: String) {}
    override fun onServicesDiscovered(address: String) {}
    override fun onConnectTimeout(address: String) {}
}
