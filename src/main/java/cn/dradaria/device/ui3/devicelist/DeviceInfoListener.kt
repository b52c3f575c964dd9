package cn.dradaria.device.ui3.devicelist

import e3.ConnectionEventListener
import e3.BleCallback

/**
 * Only onConnected and onDisconnected touch deviceInfo, and only when the reported address equals
 * deviceInfo.address exactly.
 */
class DeviceInfoListener(private val deviceInfo: DeviceConnectStatusManager) : ConnectionEventListener,
    BleCallback {

    override fun hasNewOta(
        isNew: Boolean,
        name: String,
        version: String,
        size: Int,
        description: String,
    ) {
        // Only ConnectionEventListener's default runs here; BleCallback's hasNewOta is not called.
        super<ConnectionEventListener>.hasNewOta(isNew, name, version, size, description)
    }

    override fun onConnected(address: String) {
        // String == is case-sensitive, so an address in another letter case leaves the state
        // unchanged.
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onCustomCmdInfo(bytes: ByteArray) {
        super<ConnectionEventListener>.onCustomCmdInfo(bytes)
    }

    override fun onDeviceInfo(bytes: ByteArray) {
        super<BleCallback>.onDeviceInfo(bytes)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onFirmwareInfo(bytes: ByteArray) {
        super<BleCallback>.onFirmwareInfo(bytes)
    }

    override fun onServicesDiscoveredSuccess() {
        super<BleCallback>.onServicesDiscoveredSuccess()
    }

    override fun onTWSInfo(bytes: ByteArray) {
        super<BleCallback>.onTWSInfo(bytes)
    }

    override fun onBatteryInfo(value: ByteArray) {

    }
}
