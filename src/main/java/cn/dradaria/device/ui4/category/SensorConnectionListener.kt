/*
 * Registers the activity's bleManager with AllDeviceManager on connect, sets clickHandled and
 * passes the address to the viewModel, skipping the name check and OTA removal; a null bleManager
 * ignores the connect.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/**
 * 精简型连接监听
 *
 * 连接成功后将 bleManager 注册到 AllDeviceManager，并通知 sensorController。
 */
class SensorConnectionListener(private val activity: DeviceCategoryActivity) : DeviceListenerV2 {

    override fun onConnected(address: String) {
        val manager = activity.bleManager ?: return
        activity.clickHandled = true
        AllDeviceManager.registerBleManager(manager)
        activity.viewModel.updateAddress(address)
    }

    override fun onDisconnected(address: String) {
        // 断开时不做处理
    }

}
