/*
 * Lite connection callback that marks the activity connected and registers its BLE manager, with
 * no OTA address handling; disconnects change nothing.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import ota.controller.DeviceListenerV2Lite

class BleV2LiteListener(private val activity: DeviceCategoryActivity) : DeviceListenerV2Lite {

    override fun onConnected(address: String) {
        activity.bleManager?.apply {
            activity.isDeviceConnected = true
            // This is the bleManager; a null manager skips both steps.
            AllDeviceManager.registerBleManager(this)
        }
    }

    override fun onDisconnected(address: String) {
        // Nothing to do on disconnect.
    }
}
