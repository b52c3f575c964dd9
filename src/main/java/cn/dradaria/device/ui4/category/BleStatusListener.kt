/*
 * Reacts to a sensor-protocol connect by marking the click handled, registering the activity's
 * bleManager with AllDeviceManager and passing the address to the view model. Unlike the jacket
 * listeners, it has no "PPlusOTA" branch. Disconnects are swallowed by an empty body, and the
 * remaining overrides forward to the SensorCallback defaults.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import device.callback2.SensorCallback

/**
 * BLE 设备连接状态监听器（[SensorCallback] 协议）。
 */
internal class BleStatusListener(private val activity: DeviceCategoryActivity) : SensorCallback {

    /** 连接成功：注册 bleManager 并记录连接地址。 */
    override fun onConnected(address: String) {
        // A null bleManager makes this a no-op. Otherwise the manager is registered and the
        // address goes to the view model.
        activity.bleManager?.let { mgr ->
            activity.clickHandled = true
            AllDeviceManager.registerBleManager(mgr)
            activity.viewModel.updateAddress(address)
        }
    }

    /**
     * The empty body replaces the interface default, so a disconnect causes no action here.
     */
    override fun onDisconnected(address: String) {
    }

    /**
     * This override and the ones below forward to the defaults unchanged.
     */
    override fun hasNewOta(isForceUpdate: Boolean, factoryName: String, path: String, version: Int, channel: String?) {
        super.hasNewOta(isForceUpdate, factoryName, path, version, channel)
    }

    override fun onHardwareVersion(str: String) {
        super.onHardwareVersion(str)
    }

    override fun onSoftwareVersion(s: String, z: Boolean) {
        super.onSoftwareVersion(s, z)
    }

    override fun onFanRead(bs: ByteArray) {
        super.onFanRead(bs)
    }

    override fun onHallRead(bs: ByteArray) {
        super.onHallRead(bs)
    }

    override fun onLightRead(bs: ByteArray) {
        super.onLightRead(bs)
    }

    override fun onTemperature(bs: ByteArray) {
        super.onTemperature(bs)
    }

    override fun onStatusChange(bs: ByteArray) {
        super.onStatusChange(bs)
    }

    /**
     * OTA progress and result events likewise get no handling of their own.
     */
    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }
}
