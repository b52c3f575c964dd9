/*
 * On connect, marks the activity connected, registers its oneManager with AllDeviceManager and
 * rechecks KzRepository's Bluetooth text for the address; all three steps are skipped when
 * oneManager is null.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.ui3.devicelist.KzRepository
import app.bluetooth.CommandCallback

class BaseOneConnectListener(private val activity: DeviceCategoryActivity) : CommandCallback {
    override fun onConnected(address: String) {
        activity.oneManager?.let {
            activity.deviceConnected = true
            AllDeviceManager.registerOneManager(it)
            KzRepository.checkNetBluetoothText(address)
        }
    }

}
