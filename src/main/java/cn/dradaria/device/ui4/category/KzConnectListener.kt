package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.ui3.devicelist.KzRepository
import app.bluetooth.CommandCallback

/**
 * KZ BLE 设备连接状态监听器。
 */
internal class KzConnectListener(
    private val activity: DeviceCategoryActivity,
) : CommandCallback {

    /**
     * BLE 连接成功回调。
     *
     * 标记 clickHandled，注册到 [AllDeviceManager]，
     * 调用 [KzRepository.checkNetBluetoothText]，
     * 最后通过 viewModel.updateAddress 通知连接成功。
     */
    override fun onConnected(address: String) {
        // This listener reuses the activity's oneManager; if it is null, nothing below runs,
        // including checkNetBluetoothText.
        val mgr = activity.oneManager ?: return
        activity.clickHandled = true
        AllDeviceManager.registerOneManager(mgr)
        // Runs after registration and before updateAddress, so the manager is already in
        // AllDeviceManager when the address is checked.
        KzRepository.checkNetBluetoothText(address)
        activity.viewModel.updateAddress(address)
    }

    override fun onCommandNotify(s: String, s1: String, bs: ByteArray) {
        super.onCommandNotify(s, s1, bs)
    }

    override fun onCommandWriteOrRead(s: String, s1: String, bs: ByteArray) {
        super.onCommandWriteOrRead(s, s1, bs)
    }

    override fun onDisconnected(s: String) {
        super.onDisconnected(s)
    }

    override fun onMtuChanged(i: Int) {
        super.onMtuChanged(i)
    }
}
