package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener

/**
 * Unlike the other listeners here, this one matches against deviceInfo.matchedDevice.address, not
 * deviceInfo.address.
 */
class BleConnectionListener(private val deviceInfo: DeviceInfo2) : ConnectionStateListener {
    override fun onConnected(address: String) {
        // Events for any other device return early and leave the connected state untouched.
        if (address != deviceInfo.matchedDevice.address) return
        DeviceInfo2.setConnectedState(deviceInfo, true)
    }

    override fun onDataReceived(address: String) {

    }

    override fun onDisconnected(address: String) {
        if (address != deviceInfo.matchedDevice.address) return
        DeviceInfo2.setConnectedState(deviceInfo, false)
    }

    override fun onPairingRequest(address: String) {

    }

    override fun onServiceChanged(address: String) {

    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onReadFailed(address: String) {

    }
}
