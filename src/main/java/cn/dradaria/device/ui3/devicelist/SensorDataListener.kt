/*
 * Keeps one DeviceConnectStatusManager's connected flag in step with SensorCallback connect and
 * disconnect events for its address. All other overrides pass their arguments straight to
 * SensorCallback's default bodies, so they add nothing beyond what those defaults do.
 */
package cn.dradaria.device.ui3.devicelist

import device.callback2.SensorCallback

class SensorDataListener(private val deviceInfo: DeviceConnectStatusManager) : SensorCallback {
    override fun hasNewOta(
        isNew: Boolean,
        name: String,
        version: String,
        size: Int,
        description: String?,
    ) {
        // The description may be null here and is forwarded unchanged.
        super<SensorCallback>.hasNewOta(isNew, name, version, size, description)
    }

    override fun onConnected(address: String) {
        // A callback for any other address changes nothing. The equality is case-sensitive, so
        // "AA:BB" does not match "aa:bb".
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onFanRead(bytes: ByteArray) {
        super<SensorCallback>.onFanRead(bytes)
    }

    override fun onHallRead(bytes: ByteArray) {
        super<SensorCallback>.onHallRead(bytes)
    }

    override fun onHardwareVersion(version: String) {
        super<SensorCallback>.onHardwareVersion(version)
    }

    override fun onLightRead(bytes: ByteArray) {
        super<SensorCallback>.onLightRead(bytes)
    }

    override fun onPushOTAFailed() {
        super<SensorCallback>.onPushOTAFailed()
    }

    override fun onPushOTAProgress(progress: Int) {
        super<SensorCallback>.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super<SensorCallback>.onPushOTASuccess()
    }

    override fun onSoftwareVersion(version: String, isStable: Boolean) {
        super<SensorCallback>.onSoftwareVersion(version, isStable)
    }

    override fun onStatusChange(bytes: ByteArray) {
        super<SensorCallback>.onStatusChange(bytes)
    }

    override fun onTemperature(bytes: ByteArray) {
        // Temperature bytes are not parsed in this class.
        super<SensorCallback>.onTemperature(bytes)
    }
}
