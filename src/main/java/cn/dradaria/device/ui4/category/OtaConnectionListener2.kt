/*
 * Handles a connection callback for the activity's BLE device and leaves every other device event
 * to the JacketEventListener defaults. On connect it reads the activity's bleManager, may clear an
 * AllDeviceManager entry keyed by a converted address, then sets clickHandled, registers the
 * manager and passes the raw address to the viewModel. The activity must have bleManager set
 * before the callback arrives, or the connect is ignored.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

/**
 * BLE 设备连接监听
 *
 * 连接成功后将 bleManager 注册到 AllDeviceManager，并通知 ViewModel。
 */
class OtaConnectionListener2(private val activity: DeviceCategoryActivity)
        : JacketEventListener {

    /**
     * 连接成功：
     * 1. 设备名为 "PPlusOTA" 时，按转换后的 OTA 地址从 AllDeviceManager 移除匹配的设备
     * 2. 设置 clickHandled 标志
     * 3. 将 bleManager 注册到 AllDeviceManager
     * 4. 通知 ViewModel 连接成功
     */
    override fun onConnected(address: String) {
        // A null bleManager returns before any step, so clickHandled stays unchanged and nothing
        // is registered.
        val manager = activity.bleManager ?: return
        // The name must match exactly, including case; any other name skips the removal and goes
        // straight to registration.
        if (manager.getRemoteDeviceName() == "PPlusOTA"){
            val otaAddress = OtaAddressUtil.toOtaAddress(address)
            // The !! makes a null result from toOtaAddress throw here, before clickHandled is set
            // or the manager is registered; removal runs ahead of registerBleManager, so the
            // matched entry is gone before the manager is added.
            AllDeviceManager.removeMatchedBleDevice(otaAddress!!)
        }
        activity.clickHandled = true
        AllDeviceManager.registerBleManager(manager)
        // The viewModel receives the address as reported, not the converted OTA address.
        activity.viewModel.updateAddress(address)
    }

    /** 设备断开连接（透传至默认实现） */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
    }

    /**
     * This override and each one below only call the interface default, so they behave as if they
     * were not overridden.
     */
    override fun onOverclockingModeRead(data: ByteArray?) {
        super.onOverclockingModeRead(data)
    }

    override fun onStatusChange(data: ByteArray?) {
        super.onStatusChange(data)
    }

    override fun onTemperature(data: ByteArray?) {
        super.onTemperature(data)
    }

    override fun onHallRead(data: ByteArray?) {
        super.onHallRead(data)
    }

    override fun onFanRead(data: ByteArray?) {
        super.onFanRead(data)
    }


    override fun onLightRead(data: ByteArray?) {
        super.onLightRead(data)
    }

    override fun onSoftwareVersion(version: String?, isReboot: Boolean) {
        super.onSoftwareVersion(version, isReboot)
    }

    override fun onHardwareVersion(version: String?) {
        super.onHardwareVersion(version)
    }

    override fun onLightSpeed(data: ByteArray?) {
        super.onLightSpeed(data)
    }

    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun hasNewOta(has: Boolean, ver: String?, des: String?, size: Int, md5: String?) {
        super.hasNewOta(has, ver, des, size, md5)
    }

    override fun onFanSpeed(speed: Int) {
        super.onFanSpeed(speed)
    }

    override fun onFanPower(power: Int) {
        super.onFanPower(power)
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
    }

    override fun onFanLevelRead(data: ByteArray?) {
        super.onFanLevelRead(data)
    }

    override fun onReadTemperatureWarning(data: ByteArray?) {
        super.onReadTemperatureWarning(data)
    }

    override fun onNotifyTemperatureWarning(data: ByteArray?) {
        super.onNotifyTemperatureWarning(data)
    }

    override fun onOutputHasLoad(data: ByteArray?) {
        super.onOutputHasLoad(data)
    }

    override fun onAutoTemp(temp: Int) {
        super.onAutoTemp(temp)
    }

}
