/*
 * Registers the activity's oneManager with AllDeviceManager on connect and passes the address to
 * the view model. The other overrides only forward to the DeviceCommandListenerV3 defaults.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import app.bluetooth.screen.DeviceCommandListenerV3

/**
 * One 类管理器（[DeviceCategoryActivity.oneManager]）连接状态监听器。
 *
 * 连接成功后注册管理器并通知 ViewModel。
 */
internal class OneManagerConnectListener(
    private val activity: DeviceCategoryActivity,
) : DeviceCommandListenerV3 {

    override fun onConnected(address: String) {
        // Without a oneManager the callback returns before touching clickHandled, the registry or
        // the view model.
        val mgr = activity.oneManager ?: return
        activity.clickHandled = true
        AllDeviceManager.registerOneManager(mgr)
        activity.viewModel.updateAddress(address)
    }

    override fun onCommandNotify(bs: ByteArray) {
        super.onCommandNotify(bs)
    }

    override fun onCommandWriteOrRead(bs: ByteArray) {
        super.onCommandWriteOrRead(bs)
    }

    override fun onDisconnected(s: String) {
        super.onDisconnected(s)
    }
}
