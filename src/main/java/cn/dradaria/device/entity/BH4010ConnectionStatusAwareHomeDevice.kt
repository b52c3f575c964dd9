/*
 * Device-list entry for a BH4010 that registers for battery updates from its RFCOMM manager at
 * construction. It stores the latest level set and tells its update listener when the set changes.
 * refresh asks the manager for new levels, which arrive through onBatteryLevels. release must be
 * called to unregister the battery listener and drop the update listener.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel

class BH4010ConnectionStatusAwareHomeDevice(
    device: HomeDevice,
    connectStateListener: DeviceConnectStatusManager.ConnectionListener,
    private var updateListener: UpdateListener?,
) : ConnectionStatusAwareHomeDevice(device, connectStateListener),
    DeviceConnectStatusManager.ConnectionListener, BatteryControl.BatteryLevelsListener {

    companion object {
        val TAG = "BH4010ConnectionStatusAwareHomeDevice ${this.hashCode()}"
    }

    interface UpdateListener {
        fun onDataUpdated(updateFromRemote: Boolean)
    }
    var levels: Set<BatteryLevel>? = null

    private var bH4010Manager: BH4010Manager? = null

    init {
        // The manager can be null for this address; then no listener is registered and refresh and
        // release skip it.
        bH4010Manager = AllDeviceManager.obtainRFcommManager<BH4010Manager>(device.address)
        bH4010Manager?.addBatteryListener(this)
    }

    override fun onBatteryLevels(levelSet: Set<BatteryLevel>?) {
        // Set equality compares contents, so a new set holding the same levels is ignored.
        if (levelSet == levels) {
            NeoLog.info(TAG, "ignore no change:onBatteryLevels levels $levelSet")
            return
        }
        this.levels = levelSet
        NeoLog.info(TAG, "onBatteryLevels levels $levelSet")
        updateListener?.onDataUpdated(true)
    }

    override fun refresh() {
        NeoLog.info(TAG, "refresh")
        super.refresh()
        bH4010Manager?.requestBatteryLevels()
    }

    override fun release() {
        NeoLog.info(TAG, "release")
        super.release()
        bH4010Manager?.removeBatteryListener(this)
        // Cleared after unregistering, so a callback still in flight stores levels without
        // notifying.
        updateListener = null
    }

}
