package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import app.bluetooth.CommandCallback

/**
 * OneManager 连接监听
 *
 * 连接成功后将 oneManager 注册到 AllDeviceManager，并通知 ViewModel。
 */
class OneManagerConnectionListener(private val activity: DeviceCategoryActivity) : CommandCallback {

    /**
     * OneManager 通知连接成功：
     * 1. 设置 clickHandled 标志
     * 2. 将 oneManager 注册到 AllDeviceManager
     * 3. 通知 ViewModel 设备已连接
     */
    override fun onConnected(address: String) {
        // Without a oneManager the event is dropped: clickHandled, registration and the ViewModel
        // call are all skipped.
        val manager = activity.oneManager ?: return
        activity.clickHandled = true
        AllDeviceManager.registerOneManager(manager)
        activity.viewModel.updateAddress(address)
    }

    /** 设备断开（透传默认实现） */
    override fun onDisconnected(address: String) {
        // Does not unregister the manager or reset clickHandled.
        super.onDisconnected(address)
    }

    /** MTU 变化（透传默认实现） */
    override fun onMtuChanged(mtu: Int) {
        super.onMtuChanged(mtu)
    }

}
