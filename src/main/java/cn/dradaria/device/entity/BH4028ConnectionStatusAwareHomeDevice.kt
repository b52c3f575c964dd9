/*
 * Turns battery reports from a BH4028 manager into a cached set of battery levels and an update
 * callback for one home device. On construction it gets the manager for the device address (an
 * empty string when the address is null) and registers itself as a BLE callback. onBatteryInfo
 * decodes raw bytes into left, right and case levels and passes them to onBatteryLevels.
 * onBatteryLevels stores the set and notifies the listener only when the set changed. release
 * unregisters the callback and clears the listener, so no updates are sent after it.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.manager3.battery.BatteryControl
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel

import ble.BleListener

class BH4028ConnectionStatusAwareHomeDevice(
        device: HomeDevice,
        connectStateListener: DeviceConnectStatusManager.ConnectionListener,
        updateListener: UpdateListener?) :
        ConnectionStatusAwareHomeDevice(device, connectStateListener),
        DeviceConnectStatusManager.ConnectionListener, BatteryControl.BatteryLevelsListener,
        BleListener {

    companion object {
        val TAG = "BH4010ConnectionStatusAwareHomeDevice ${this.hashCode()}"
    }

    private var updateListener: UpdateListener? = null

    /**
     * The last set stored by onBatteryLevels; it is null until the first report and is compared by
     * equality to drop repeats.
     */
    var levels: Set<BatteryLevel>? = null

    private var bH4028Manager: BH4028ManagerV2? = null

    init {
        this.updateListener = updateListener
        bH4028Manager = AllDeviceManager.obtainBH4028Manager(Device.BH4028, device.address
                ?: "")
        bH4028Manager?.addBLECallback(this, true)
    }


    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
    }

    override fun onConnected(mac: String) {
        super<BleListener>.onConnected(mac)
    }

    override fun onDisconnected(mac: String) {
        super<BleListener>.onDisconnected(mac)
    }

    override fun onCustomCmdInfo(data: ByteArray) {
        super.onCustomCmdInfo(data)
    }

    override fun onDeviceInfo(data: ByteArray) {
        super.onDeviceInfo(data)
    }

    override fun onTWSInfo(data: ByteArray) {
        super.onTWSInfo(data)
    }

    override fun onFirmwareInfo(data: ByteArray) {
        super.onFirmwareInfo(data)
    }

    override fun onBatteryInfo(value: ByteArray) {
        super.onBatteryInfo(value)
        val hexStr = HexUtils.toHexString(value)
        NeoLog.info(TAG,"onBatteryInfo $hexStr")
        // left, right and case levels are hex bytes at fixed offsets; the top bit is masked off
        val left = hexStr!!.substring(44, 46)
        val right = hexStr.substring(46, 48)
        val cb = hexStr.substring(48, 50)
        // A pair that is not valid hex becomes 0. For example, "E4" is 228, and 228 and 0x7F gives
        // 100.
        val (l, r, c) = listOf(left, right, cb).map { it.toIntOrNull(16) ?: 0 }
        NeoLog.info(TAG,"onBatteryInfo leftPower[${l and 0x7f}] rightPower[${r and 0x7f}]")
        listOf(
                BatteryLevel(Battery.LEFT_DEVICE, l and 0x7F),
                BatteryLevel(Battery.RIGHT_DEVICE, r and 0x7F),
                BatteryLevel(Battery.CHARGER_CASE, c and 0x7F)
        ).toSet().let {
            onBatteryLevels(it)
        }
    }


    override fun onBatteryLevels(levels: Set<BatteryLevel>?) {
        // Set equality means a report with the same three values does nothing. A null report while
        // nothing is stored is ignored too.
        if (levels == this.levels) {
            NeoLog.info(TAG, "ignore no change:onBatteryLevels levels $levels")
            return
        }
        this.levels = levels
        NeoLog.info(TAG, "onBatteryLevels levels $levels")
        updateListener?.onDataUpdated(true)
    }

    override fun refresh() {
        NeoLog.info(TAG, "refresh")
        super.refresh()
        // This runs after the base refresh, so the manager call follows the superclass reset.
        bH4028Manager?.onDisconnected5()
    }

    override fun release() {
        NeoLog.info(TAG, "release")
        super.release()
        // Removing the callback first stops new battery reports. Clearing the listener then stops
        // any notification already on its way.
        bH4028Manager?.removeCallback(this)
        updateListener = null
    }

    /**
     * This is called from onBatteryLevels each time a changed set is stored, always with true.
     */
    interface UpdateListener {
        fun onDataUpdated(from5x: Boolean)
    }


}
