/*
 * Registers the activity's headsetManager with AllDeviceManager when a connection callback arrives
 * for that headset's own address. Feature, battery, dynamics, debug and disconnect updates are
 * ignored.
 */
package cn.dradaria.device.ui2.category

import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener

class HeadsetStateListener(private val activity: DeviceCategoryActivity) : ConnectionStateListener {
    override fun onFeatureInfoUpdated(address: String) {
        // not used here
    }

    override fun onBatteryInfoUpdated(address: String) {
        // not used here
    }

    override fun onFofaInfoUpdated(address: String) {
        // not used here
    }

    override fun onDynamicsUpdated(address: String) {
        // not used here
    }

    override fun onDebugInfoUpdated(address: String) {
        // not used here
    }

    override fun onConnected(address: String) {
        // A connect event for any other address is only logged. A null headsetManager makes the
        // left side null, which never equals the non-null address, so that case also takes the log
        // branch.
        if (activity.headsetManager?.getHeadsetAddress() == address){
            activity.headsetManager?.let {
                activity.deviceConnected = true
                AllDeviceManager.registerHeadsetManager(it)
            }
        } else {
            NeoLog.info(activity.getLogTag(),"onConnected headsetStateListener address $address != ${activity.headsetManager?.getHeadsetAddress()}")
        }
    }

    override fun onDisconnected(address: String) {
        // not used here
    }

}
