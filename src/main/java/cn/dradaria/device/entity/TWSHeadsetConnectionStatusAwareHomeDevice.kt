/*
 * Wraps a HomeDevice to track headset battery info and notify an UpdateListener when it changes.
 * refresh reads the current value of the repository's battery flow for the device address, asks
 * the lazily obtained headset manager to query battery, then hands the read value to
 * onBatteryLevels. release clears the listener, so later changes notify nobody.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import cn.dradaria.caltavo.BatteryInfo

class TWSHeadsetConnectionStatusAwareHomeDevice(
    device: HomeDevice, connectStateListener: DeviceConnectStatusManager.ConnectionListener, private var updateListener: UpdateListener?
) : ConnectionStatusAwareHomeDevice(device, connectStateListener), DeviceConnectStatusManager.ConnectionListener {
    companion object {
        /**
         * hashCode here is the companion object's, so every instance logs the same tag.
         */
        val TAG = "TWSHeadsetConnectionStatusAwareHomeDevice ${hashCode()}"
    }
    var batteryInfo : BatteryInfo?=null

    /**
     * 耳机管理器
     */
    private val headsetManager: HeadsetManager by lazy {
        AllDeviceManager.obtainHeadsetManager(this.device.deviceCode, this.device.address)
    }


    private fun onBatteryLevels(data: BatteryInfo?) {
        // Uses BatteryInfo's equals; since the field starts null, a null read before any battery
        // data arrives triggers no update.
        if (data == batteryInfo ){
            NeoLog.info(TAG, "ignore no change:onBatteryLevels batteryInfo $data")
            return
        }
        batteryInfo = data
        NeoLog.info(TAG, "onBatteryLevels batteryInfo $data")
        updateListener?.onDataUpdated(true)
    }


    override fun refresh() {
        NeoLog.info(TAG,"refresh")
        super.refresh()
        val batteryInfo = HeadsetRepository.getBatteryFlow(device.address).value
        if (batteryInfo == null){
            headsetManager.startQueryBattery()
        }
        headsetManager.startQueryBattery()
        onBatteryLevels(batteryInfo)
    }

    override fun release() {
        NeoLog.info(TAG,"release")
        super.release()
        updateListener = null
    }

    interface UpdateListener {
        fun onDataUpdated(isHighLatency: Boolean)
    }
}
