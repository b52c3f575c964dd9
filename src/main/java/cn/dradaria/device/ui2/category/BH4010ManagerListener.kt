/*
 * Reacts to a BH4010 RFCOMM connection by marking the category activity as connected, registering
 * an RFCOMM manager with AllDeviceManager and rechecking KzRepository's Bluetooth text for the
 * address. onConnected prefers the activity's rfcommManager and falls back to getBH4010Manager(),
 * logging an error; both paths share saveConnectedDevice.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceConnectionListener
import cn.dradaria.device.ui3.devicelist.KzRepository

class BH4010ManagerListener(manager: BH4010Manager, private val activity: DeviceCategoryActivity) :
    DeviceConnectionListener(manager) {
    override fun onConnected(address: String) {
        NeoLog.info(
            activity.getLogTag(),
            "bh4010View onConnected ${Thread.currentThread().name} $address m: ${activity.rfcommManager?.getAddress15()}"
        )
        // The ?: run branch runs only when rfcommManager is null, because let returns the Unit
        // result of saveConnectedDevice, which is never null.
        activity.rfcommManager?.let {
            saveConnectedDevice(activity, address, it)
        } ?: run {
            saveConnectedDevice(
                activity,
                address,
                getBH4010Manager()
            )
            NeoLog.error(
                activity.getLogTag(),
                "bh4010View onConnected $address manager is null,use inner bh4010Manager"
            )
        }
    }

    companion object {
        private fun saveConnectedDevice(
            activity: DeviceCategoryActivity,
            address: String,
            manager: BaseRFcommManager<*, *>
        ) {
            NeoLog.info(activity.getLogTag(), "bh4010View onBH4010Connect $address ,do save")
            activity.deviceConnected = true
            AllDeviceManager.registerRFcommManager(manager)
            KzRepository.checkNetBluetoothText(address)
        }
    }

}
