/*
 * Reflects connect and disconnect events for one device into its DeviceConnectStatusManager
 * through updateConnected, taking the events from both DeviceListenerV2 and JacketEventListener. A
 * callback acts only when its address equals deviceInfo.address. Every other callback forwards its
 * arguments unchanged to the default body of the interface named in its super qualifier, so this
 * class holds no state besides deviceInfo.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

class FanStatusListener(private val deviceInfo: DeviceConnectStatusManager) : DeviceListenerV2, JacketEventListener {
    override fun hasNewOta(
        isNew: Boolean,
        name: String,
        version: String,
        size: Int,
        description: String,
    ) {
        // Forwarded to DeviceListenerV2. The qualifier is what picks that interface's default
        // body.
        super<DeviceListenerV2>.hasNewOta(isNew, name, version, size, description)
    }

    override fun onAutoTemp(temperature: Int) {
        // Auto-temp, fan-level, fan-limit, fan-power, fan-speed, temperature-warning and
        // output-load events use JacketEventListener's defaults. The others use DeviceListenerV2's
        // defaults.
        super<JacketEventListener>.onAutoTemp(temperature)
    }

    override fun onConnected(address: String) {
        // Because the match is case-sensitive, a reported "AA:BB" against a stored "aa:bb" does
        // not mark the device connected.
        if (address == deviceInfo.address) deviceInfo.updateConnected(true)
    }

    override fun onDisconnected(address: String) {
        // A disconnect for any other address leaves this device's flag unchanged.
        if (address == deviceInfo.address) deviceInfo.updateConnected(false)
    }

    override fun onFanLevelRead(bytes: ByteArray) {
        super<JacketEventListener>.onFanLevelRead(bytes)
    }

    override fun onFanLimit(limit: Int) {
        super<JacketEventListener>.onFanLimit(limit)
    }

    override fun onFanPower(power: Int) {
        super<JacketEventListener>.onFanPower(power)
    }

    override fun onFanRead(bytes: ByteArray) {
        super<DeviceListenerV2>.onFanRead(bytes)
    }

    override fun onFanSpeed(speed: Int) {
        super<JacketEventListener>.onFanSpeed(speed)
    }

    override fun onHallRead(bytes: ByteArray) {
        super<DeviceListenerV2>.onHallRead(bytes)
    }

    override fun onHardwareVersion(version: String) {
        super<DeviceListenerV2>.onHardwareVersion(version)
    }

    override fun onLightRead(bytes: ByteArray) {
        super<DeviceListenerV2>.onLightRead(bytes)
    }

    override fun onLightSpeed(bytes: ByteArray) {
        super<DeviceListenerV2>.onLightSpeed(bytes)
    }

    override fun onNotifyTemperatureWarning(bytes: ByteArray) {
        super<JacketEventListener>.onNotifyTemperatureWarning(bytes)
    }

    override fun onOutputHasLoad(bytes: ByteArray) {
        super<JacketEventListener>.onOutputHasLoad(bytes)
    }

    override fun onOverclockingModeRead(bytes: ByteArray) {
        super<DeviceListenerV2>.onOverclockingModeRead(bytes)
    }

    override fun onPushOTAFailed() {
        super<DeviceListenerV2>.onPushOTAFailed()
    }

    override fun onPushOTAProgress(progress: Int) {
        super<DeviceListenerV2>.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super<DeviceListenerV2>.onPushOTASuccess()
    }

    override fun onReadTemperatureWarning(bytes: ByteArray) {
        super<JacketEventListener>.onReadTemperatureWarning(bytes)
    }

    override fun onSoftwareVersion(version: String, isStable: Boolean) {
        super<DeviceListenerV2>.onSoftwareVersion(version, isStable)
    }

    override fun onStatusChange(bytes: ByteArray) {
        super<DeviceListenerV2>.onStatusChange(bytes)
    }

    override fun onTemperature(bytes: ByteArray) {
        // Temperature bytes are not decoded here and go straight to the DeviceListenerV2 default.
        super<DeviceListenerV2>.onTemperature(bytes)
    }
}
