package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import connection.ConnectionEventListener

/**
 * Acts only when the activity's bh4028Manager is set. It then flags the activity connected and
 * registers that manager with AllDeviceManager.
 */
class BH4028ConnectListener(private val activity: DeviceCategoryActivity) : ConnectionEventListener {
    override fun onConnected(address: String) {
        activity.bh4028Manager?.let {
            // a device in OTA mode is taken out of the matched list by its OTA address
            if (it.getRemoteDeviceName() == "PPlusOTA") {
                AllDeviceManager.removeMatchedBleDevice(OtaAddressUtil.getOtaAddress(address)!!)
            }
            activity.deviceConnected = true
            AllDeviceManager.registerBH4028Manager(it)
        }
    }

}
