/*
 * Handles a connect callback by flagging the activity as connected and registering its oneManager
 * with AllDeviceManager.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import app.bluetooth.screen.DeviceCommandListenerV3

class BleV3BasicListener(private val activity: DeviceCategoryActivity) : DeviceCommandListenerV3 {

    override fun onConnected(address: String) {
        activity.oneManager?.apply {
            activity.isDeviceConnected = true
            // The apply receiver is oneManager; when it is null, nothing runs.
            AllDeviceManager.registerOneManager(this)
        }
    }
}
