/*
 * On connect, marks the activity as connected and registers its BLE manager; if the manager
 * reports the name PPlusOTA, the matched device for the OTA-form address is removed first.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

class BleV2ConnectListener(private val activity: DeviceCategoryActivity) :
    DeviceListenerV2, JacketEventListener {

    override fun onConnected(address: String) {
        activity.bleManager?.apply {
            val currentAddress = remoteDeviceName
            if (currentAddress == "PPlusOTA") {
                val deviceAddress = OtaAddressUtil.toOtaAddress(address)!!
                AllDeviceManager.removeMatchedBleDevice(deviceAddress)
            }
            activity.isDeviceConnected = true
            // Here this is the bleManager, not the listener; a null bleManager skips the whole
            // block.
            AllDeviceManager.registerBleManager(this)
        }
    }
}
