/*
 * Updates one DeviceConnectStatusManager's connected flag from BleListener connection callbacks
 * and otherwise defers to BleListener's defaults.
 */
package cn.dradaria.device.ui3.devicelist

import ble.BleListener

class DeviceInfoListener(private val deviceInfo: DeviceConnectStatusManager) : BleListener {

    override fun hasNewOta(
        isNew: Boolean,
        name: String,
        version: String,
        size: Int,
        description: String?,
    ) {
        // The description is nullable in this interface and is passed through as given.
        super.hasNewOta(isNew, name, version, size, description)
    }

    /**
     * Matching uses exact string equality against deviceInfo.address.
     */
    override fun onConnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onCustomCmdInfo(bytes: ByteArray) {
        super.onCustomCmdInfo(bytes)
    }

    override fun onDeviceInfo(bytes: ByteArray) {
        super.onDeviceInfo(bytes)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onFirmwareInfo(bytes: ByteArray) {
        super.onFirmwareInfo(bytes)
    }

    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
    }

    override fun onTWSInfo(bytes: ByteArray) {
        super.onTWSInfo(bytes)
    }

    /**
     * Battery readings are discarded, because this override has an empty body instead of calling
     * the BleListener default.
     */
    override fun onBatteryInfo(value: ByteArray) {

    }
}
