/*
 * Wraps a home device whose connection status is tracked, adding headset battery info and
 * reporting changes to an update listener. Refresh reads the repository's current battery value
 * for the device address, asks the headset manager to query battery, then stores that value if it
 * differs and notifies the listener with true. Release drops the listener so later changes notify
 * nobody.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import cn.dradaria.caltavo.BatteryInfo

class HandHeadsetConnectionStatusAwareHomeDevice(
    device: HomeDevice,
    connectStateListener: DeviceConnectStatusManager.ConnectionListener,
    private var updateListener: UpdateListener?
) : ConnectionStatusAwareHomeDevice(device, connectStateListener),
    DeviceConnectStatusManager.ConnectionListener {

    companion object {
        val TAG = "HandHeadsetConnectionStatusAwareHomeDevice ${hashCode()}"
    }

    interface UpdateListener {
        fun onDataUpdated(changeOnks: Boolean)
    }

    /**
     * Created on first use, so looking up the manager by device code and address waits until
     * refresh needs it.
     */
    private val headsetManager by lazy {
        AllDeviceManager.obtainHeadsetManager(
            this.device.deviceCode,
            this.device.address
        )
    }

    var batteryInfo: BatteryInfo? = null

    private fun onBatteryLevels(batteryInfo: BatteryInfo?) {
        // Equal values, including two nulls, are skipped so the listener hears only real changes.
        if (batteryInfo == this.batteryInfo) {
            NeoLog.info(TAG, "ignore no change:onBatteryLevels batteryInfo $batteryInfo")
            return
        }
        NeoLog.info(TAG, "onBatteryLevels batteryInfo $batteryInfo")
        this.batteryInfo = batteryInfo
        updateListener?.onDataUpdated(true)
    }

    override fun refresh() {
        NeoLog.info(
            TAG,
            "refresh"
        )
        super.refresh()
        val batteryLevels =
            HeadsetRepository.getBatteryFlow(device.address).value
        if (batteryLevels == null) {
            headsetManager.startQueryBattery()
        }
        headsetManager.startQueryBattery()
        onBatteryLevels(batteryLevels)
    }

    override fun release() {
        NeoLog.info(TAG, "release")
        super.release()
        updateListener = null
    }
}
