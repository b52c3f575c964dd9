/*
 * Passes connect and disconnect events from the Bluetooth device API to the shared
 * DeviceConnectStatusManager when the address matches the manager's address; the notify, command
 * and MTU callbacks have empty bodies.
 */
package cn.dradaria.device.ui3.devicelist

import app.bluetooth.BluetoothDeviceApi

/*
 * 文件名：  MtuCommandListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class MtuCommandListener (val deviceInfo: DeviceConnectStatusManager) : BluetoothDeviceApi {

    override fun onConnected(address: String) {
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(false)
        }
    }

    override fun onCommandNotify(mac: String, notifyUuid: String, value: ByteArray) {
    }

    override fun onCommandWriteOrRead(mac: String, command: String, value: ByteArray) {
    }

    /**
     * An MTU change does not touch the connection flag; only onConnected and onDisconnected do.
     */
    override fun onMtuChanged(mtu: Int) {
    }
}
