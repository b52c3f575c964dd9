/*
 * Receives BLE sensor callbacks for the category activity. Only onConnected adds behaviour: it
 * marks the activity connected and registers its bleManager with AllDeviceManager. Every other
 * override passes straight through to the SensorCallback default, and onDisconnected does nothing.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import device.callback2.SensorCallback

class BLEStateListener(private val activity: DeviceCategoryActivity) : SensorCallback {
    /**
     * This override only forwards to the SensorCallback default, as do the OTA, version and data
     * callbacks below, so any new handling goes around the super call.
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

    override fun onSoftwareVersion(version: String?, flag: Boolean) {
        super.onSoftwareVersion(version, flag)
    }

    override fun onDisconnected(address: String) {
        // not used here
    }

    override fun onConnected(address: String) {
        // If bleManager is null when the callback arrives, nothing is registered and
        // deviceConnected keeps its previous value.
        activity.bleManager?.let {
            activity.deviceConnected = true
            AllDeviceManager.registerBleManager(it)
        }
    }

    override fun onFanRead(data: ByteArray?) {
        super.onFanRead(data)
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

    override fun onHardwareVersion(version: String?) {
        super.onHardwareVersion(version)
    }

    override fun onLightRead(data: ByteArray?) {
        super.onLightRead(data)
    }

    override fun hasNewOta(
        hasNew: Boolean,
        type: String,
        currentVersion: String,
        targetVersion: Int,
        currentActiveInfo: String
    ) {
        super.hasNewOta(hasNew, type, currentVersion, targetVersion, currentActiveInfo)
    }

}
