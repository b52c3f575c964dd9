/*
 * Handles DeviceListenerV2 events for the category activity, where only onConnected contains
 * logic. If the activity has a bleManager, a device whose remote name is PPlusOTA is removed from
 * the matched BLE list under the address returned by OtaAddressUtil. After that, deviceConnected
 * is set and the manager is registered with AllDeviceManager. The fan, light, temperature, version
 * and OTA callbacks defer unchanged to the interface defaults.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/*
    风扇散热背夹温度监听器
 */
class FanTemperatureListener3(private val activity: DeviceCategoryActivity) : DeviceListenerV2 {
    /**
     * This override only defers to the DeviceListenerV2 default, as every other data, version and
     * OTA callback here does; extra handling goes before or after super.
     */
    override fun onFanLevelRead(data: ByteArray?) {
        super.onFanLevelRead(data)
    }

    override fun onLightSpeed(data: ByteArray?) {
        super.onLightSpeed(data)
    }

    override fun onReadTemperatureWarning(data: ByteArray?) {
        super.onReadTemperatureWarning(data)
    }

    override fun onNotifyTemperatureWarning(data: ByteArray?) {
        super.onNotifyTemperatureWarning(data)
    }

    override fun onOverclockingModeRead(data: ByteArray?) {
        super.onOverclockingModeRead(data)
    }

    override fun onFanSpeed(speed: Int) {
        super.onFanSpeed(speed)
    }

    override fun onAutoTemp(value: Int) {
        super.onAutoTemp(value)
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
    }

    override fun onOutputHasLoad(data: ByteArray?) {
        super.onOutputHasLoad(data)
    }

    override fun onFanPower(power: Int) {
        super.onFanPower(power)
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

    override fun onSoftwareVersion(version: String?, flag: Boolean) {
        super.onSoftwareVersion(version, flag)
    }

    override fun onConnected(address: String) {
        // With no bleManager, every step in this block is skipped, including the connected flag.
        // The name comparison runs on each connection.
        activity.bleManager?.let {
            // a device in OTA mode is taken out of the matched list by its OTA address
            if (it.getRemoteDeviceName() == "PPlusOTA") {
                AllDeviceManager.removeMatchedBleDevice(OtaAddressUtil.getOtaAddress(address)!!)
            }
            activity.deviceConnected = true
            // The activity's current bleManager is what gets registered, so the result depends on
            // which manager the activity holds at callback time.
            AllDeviceManager.registerBleManager(it)
        }
    }

    override fun onHallRead(data: ByteArray?) {
        super.onHallRead(data)
    }

    override fun onLightRead(data: ByteArray?) {
        super.onLightRead(data)
    }

    override fun onFanRead(data: ByteArray?) {
        super.onFanRead(data)
    }

    /**
     * The five OTA arguments are forwarded as received; deciding whether to update is left
     * entirely to the default.
     */
    override fun hasNewOta(
        hasNew: Boolean,
        type: String,
        currentVersion: String,
        targetVersion: Int,
        currentActiveInfo: String,
    ) {
        super.hasNewOta(hasNew, type, currentVersion, targetVersion, currentActiveInfo)
    }
}
