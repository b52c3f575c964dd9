package cn.dradaria.device.ui2.jacket

import ota.controller.OtaController

/**
 * A part of the jacket screens (the light setting pages) that hears the jacket presenter's
 * callbacks: every member does nothing unless the page overrides it.
 */
interface JacketViewCallback : OtaController {
    override fun onLightRead(light: Int) {}

    override fun onFanRead(fan: Int) {}

    override fun onHallRead(hall: Int) {}

    override fun onTemperature(temperature: Int) {}

    override fun onStatusChange(type: Int, value: Int) {}

    override fun onSoftwareVersion(version: String, isFromCache: Boolean) {}

    override fun onHardwareVersion(version: String) {}

    override fun onPushOTAProgress(progress: Int) {}

    override fun onPushOTASuccess() {}

    override fun onPushOTAFailed() {}

    override fun onConnected(mac: String) {}

    override fun onDisconnected(mac: String) {}

    override fun hasNewOta(hasNew: Boolean, antiCode: String, version: String, bugsNum: Int, detailUrl: String?) {}
}
