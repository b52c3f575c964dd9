/*
 * Command callback whose connect event marks the activity connected and registers the activity's
 * oneManager globally.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import app.bluetooth.CommandCallback

class BleV3CommandListener(private val activity: DeviceCategoryActivity) : CommandCallback {

    override fun onConnected(address: String) {
        // A null oneManager leaves the connected flag untouched.
        activity.oneManager?.apply {
            activity.isDeviceConnected = true
            AllDeviceManager.registerOneManager(this)
        }
    }
}
