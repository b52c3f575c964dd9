/*
 * Implements the OTA controller callbacks to keep the shared DeviceConnectStatusManager's
 * connected flag current: connect and disconnect events for the manager's address set it true or
 * false. The callbacks for OTA availability, light, fan, hall and temperature readings, status
 * changes, version reports and push progress have empty bodies.
 */
package cn.dradaria.device.ui3.devicelist

import ota.controller.OtaController

/*
 * 文件名：  IntStatusListener.kt
 * 包     名：cn.dradaria.device.ui3.devicelist
 *
 */
internal class IntStatusListener(val deviceInfo: DeviceConnectStatusManager) : OtaController {

    override fun onConnected(address: String) {
        // The address check keeps events for other devices from changing this manager's state.
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        if (deviceInfo.address == address) {
            deviceInfo.updateConnected(false)
        }
    }

    /**
     * OTA results, including a detailUrl that may be null, are received but not acted on here.
     */
    override fun hasNewOta(hasNew: Boolean, antiCode: String, version: String, bugsNum: Int, detailUrl: String?) {
    }

    override fun onLightRead(light: Int) {
    }

    override fun onFanRead(fan: Int) {
    }

    override fun onHallRead(hall: Int) {
    }

    override fun onTemperature(temperature: Int) {
    }

    override fun onStatusChange(type: Int, value: Int) {
    }

    override fun onSoftwareVersion(version: String, isFromCache: Boolean) {
    }

    override fun onHardwareVersion(version: String) {
    }

    override fun onPushOTAProgress(progress: Int) {
    }

    override fun onPushOTASuccess() {
    }

    override fun onPushOTAFailed() {
    }
}
