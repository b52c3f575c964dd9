/*
 * Reacts to a jacket connection by registering the activity's bleManager with AllDeviceManager and
 * passing the callback address to the view model. When the device reports the name "PPlusOTA", the
 * address is first converted with OtaAddressUtil.getOtaAddress. That result goes to
 * AllDeviceManager.removeMatchedBleDevice before the new registration. Each other
 * JacketEventListener override only calls the interface default, so onConnected is the only place
 * this class adds behavior.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

/**
 * Connection listener with the same "PPlusOTA" handling as BleOtaListener.
 */
internal class BleOtaLegacyListener(private val activity: DeviceCategoryActivity) : JacketEventListener {
    override fun onConnected(address: String) {
        // A null bleManager skips the whole block: no removal, no clickHandled change, no
        // registration and no address update. Any device name other than exactly "PPlusOTA" takes
        // the plain path.
        activity.bleManager?.let { mgr ->
            if (mgr.getRemoteDeviceName() == "PPlusOTA") {
                // prev is used only for the removal call and is never registered or reported.
                val prev = OtaAddressUtil.getOtaAddress(address)
                // If getOtaAddress returns null, !! throws NullPointerException before
                // clickHandled, registration and updateAddress.
                AllDeviceManager.removeMatchedBleDevice(prev!!)
            }
            // These three steps run for OTA and normal devices alike, in this order: flag,
            // register, then notify the view model.
            activity.clickHandled = true
            AllDeviceManager.registerBleManager(mgr)
            // updateAddress receives the original callback address, not the converted one.
            activity.viewModel.updateAddress(address)
        }
    }

    /**
     * This override and all that follow forward straight to the default, so these events get no
     * handling of their own here.
     */
    override fun onOverclockingModeRead(bs: ByteArray?) {
        super.onOverclockingModeRead(bs)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
    }

    override fun hasNewOta(isForceUpdate: Boolean, factoryName: String?, path: String?, version: Int, channel: String?) {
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
     * OTA progress, success and failure are also left to the defaults, and nothing here reacts to
     * them.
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
