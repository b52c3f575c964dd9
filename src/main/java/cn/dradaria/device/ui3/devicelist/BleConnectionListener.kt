/*
 * Flips one DeviceConnectStatusManager's connected flag from BLE connection callbacks. The data,
 * pairing, service, MTU and read-failure callbacks are empty.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener

/**
 * Unlike the other listeners here, this one matches against deviceInfo.deviceEntry.address, not
 * deviceInfo.address.
 */
class BleConnectionListener(private val deviceInfo: DeviceConnectStatusManager) : ConnectionStateListener {
    override fun onConnected(address: String) {
        // The early return drops events for any other device, so this listener changes only its
        // own entry.
        if (address != deviceInfo.deviceEntry.address) return
        deviceInfo.updateConnected(true)
    }

    override fun onDataReceived(address: String) {

    }

    override fun onDisconnected(address: String) {
        if (address != deviceInfo.deviceEntry.address) return
        deviceInfo.updateConnected(false)
    }

    override fun onPairingRequest(address: String) {

    }

    override fun onServiceChanged(address: String) {

    }

    override fun onMtuChanged2(address: String) {
    }

    /**
     * Read failures leave the connected flag unchanged.
     */
    override fun onReadFailed(address: String) {

    }
}
