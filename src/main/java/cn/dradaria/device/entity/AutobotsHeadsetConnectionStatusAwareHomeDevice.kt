/*
 * Home-list entry for a headset that keeps its last battery reading and tells an update listener
 * when that reading changes. refresh reads the current value of HeadsetRepository's battery flow,
 * asks the headset manager to query the battery, and passes the reading to onBatteryLevels.
 * release drops the listener, so later changes are stored but not reported.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import cn.dradaria.caltavo.BatteryInfo

class AutobotsHeadsetConnectionStatusAwareHomeDevice(
    device: HomeDevice,
    connectStateListener: DeviceConnectStatusManager.ConnectionListener,
    private var updateListener: UpdateListener?,
) : ConnectionStatusAwareHomeDevice(device, connectStateListener),
    DeviceConnectStatusManager.ConnectionListener {

    companion object {
        val TAG = "AutobotsHeadsetConnectionStatusAwareHomeDevice ${this.hashCode()}"
    }

    interface UpdateListener {
        fun onDataUpdated(updateFromRemote: Boolean)
    }

    /**
     * Lazy, so the manager is obtained from AllDeviceManager only on first use, keyed by device
     * code and address.
     */
    protected val headsetManager: HeadsetManager by lazy {
        AllDeviceManager.obtainHeadsetManager(this.device.deviceCode, this.device.address)
    }

    var batteryInfo: BatteryInfo? = null

    private fun onBatteryLevels(batteryInfoI: BatteryInfo?) {
        // Equal readings, including null after null, are ignored, so onDataUpdated fires only on a
        // real change.
        if (batteryInfoI == batteryInfo) {
            NeoLog.info(TAG, "ignore no change:onBatteryLevels batteryInfo $batteryInfoI")
            return
        }
        this.batteryInfo = batteryInfoI
        NeoLog.info(TAG, "onBatteryLevels batteryInfo $batteryInfoI")
        updateListener?.onDataUpdated(true)
    }

     override fun refresh() {
        NeoLog.info(TAG, "refresh")
        super.refresh()
        val batteryInfo = HeadsetRepository.getBatteryFlow(device.address).value
        if (batteryInfo == null) {
            headsetManager.startQueryBattery()
        }
        headsetManager.startQueryBattery()
        // Also called with null, so a missing reading replaces an earlier one and notifies the
        // listener.
        onBatteryLevels(batteryInfo)
    }

    override fun release() {
        NeoLog.info(TAG, "release")
        super.release()
        updateListener = null
    }
}
