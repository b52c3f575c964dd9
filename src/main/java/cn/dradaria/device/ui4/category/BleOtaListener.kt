/*
 * Handles jacket-protocol connects for the activity's bleManager. On connect it registers the
 * manager with AllDeviceManager and passes the callback address to the view model. A device named
 * "PPlusOTA" first has its address converted through OtaAddressUtil, and that converted address is
 * passed to removeMatchedBleDevice before the registration. All other overrides forward to the
 * JacketEventListener defaults, so only the connect path is specific to this class.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

/**
 * BLE 设备连接状态监听器，兼顾 OTA 模式。
 *
 * 设备名为 "PPlusOTA" 时，先按换算后的地址调用 removeMatchedBleDevice，再注册管理器。
 */
internal class BleOtaListener(private val activity: DeviceCategoryActivity) : JacketEventListener {

    /** 连接成功：注册 bleManager 并记录连接地址。 */
    override fun onConnected(address: String) {
        // When bleManager is null the connect is ignored entirely, and clickHandled and the view
        // model are left untouched.
        activity.bleManager?.let { mgr ->
            if (mgr.getRemoteDeviceName() == "PPlusOTA") {
                // This branch runs only for a device named exactly "PPlusOTA". Here the converted
                // value, not the callback address, is what goes to the removal call.
                val prev = OtaAddressUtil.getOtaAddress(address)
                AllDeviceManager.removeMatchedBleDevice(prev!!)
            }
            // The flag, the registration and updateAddress run whether or not the OTA branch was
            // taken. updateAddress receives the unconverted address.
            activity.clickHandled = true
            AllDeviceManager.registerBleManager(mgr)
            activity.viewModel.updateAddress(address)
        }
    }

    /**
     * This override and every one after it forward to the JacketEventListener default unchanged.
     */
    override fun onOverclockingModeRead(bs: ByteArray?) {
        super.onOverclockingModeRead(bs)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
    }

    override fun hasNewOta(
        isForceUpdate: Boolean,
        factoryName: String?,
        path: String?,
        version: Int,
        channel: String?,
    ) {
        super.hasNewOta(isForceUpdate, factoryName, path, version, channel)
    }

    override fun onHardwareVersion(str: String?) {
        super.onHardwareVersion(str)
    }

    override fun onSoftwareVersion(s: String?, z: Boolean) {
        super.onSoftwareVersion(s, z)
    }

    override fun onFanRead(bs: ByteArray?) {
        super.onFanRead(bs)
    }

    override fun onHallRead(bs: ByteArray?) {
        super.onHallRead(bs)
    }

    override fun onLightRead(bs: ByteArray?) {
        super.onLightRead(bs)
    }

    override fun onLightSpeed(bs: ByteArray?) {
        super.onLightSpeed(bs)
    }

    override fun onTemperature(bs: ByteArray?) {
        super.onTemperature(bs)
    }

    override fun onStatusChange(bs: ByteArray?) {
        super.onStatusChange(bs)
    }

    override fun onAutoTemp(temp: Int) {
        super.onAutoTemp(temp)
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
    }

    override fun onFanSpeed(speed: Int) {
        super.onFanSpeed(speed)
    }

    override fun onFanLevelRead(bs: ByteArray?) {
        super.onFanLevelRead(bs)
    }

    override fun onFanPower(power: Int) {
        super.onFanPower(power)
    }

    override fun onNotifyTemperatureWarning(bs: ByteArray?) {
        super.onNotifyTemperatureWarning(bs)
    }

    override fun onOutputHasLoad(bs: ByteArray?) {
        super.onOutputHasLoad(bs)
    }

    override fun onReadTemperatureWarning(bs: ByteArray?) {
        super.onReadTemperatureWarning(bs)
    }

    /**
     * The OTA push progress and result events are likewise left entirely to the defaults.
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
