/*
 * Handles the connect callback for a BH4010 link. On connect it picks the activity's
 * rfcommManager, or bH4010Manager when that is null, and runs one save sequence with that manager.
 * The sequence marks the click as handled, registers the chosen manager with AllDeviceManager,
 * passes the address to the view model, and then calls KzRepository.checkNetBluetoothText.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceConnectionListener
import cn.dradaria.device.ui3.devicelist.KzRepository

/**
 * BH4010 连接状态监听器。
 *
 * 连接成功时保存连接；activity 未持有 rfcommManager 时改用内部的 BH4010Manager。
 */
internal class BH4010ConnectListener(m: BH4010Manager, private val activity: DeviceCategoryActivity) : DeviceConnectionListener(m) {

    /**
     * 保存连接：标记 clickHandled → 注册到 AllDeviceManager →
     * updateAddress 通知连接成功 → checkNetBluetoothText。
     *
     * @param activity DeviceCategoryActivity 实例
     * @param s 设备蓝牙地址
     * @param manager 要注册的管理器
     */
    private fun saveBH4010Connection(activity: DeviceCategoryActivity, s: String, manager: BaseRFcommManager<*, *>) {
        NeoLog.info(activity.getLogTag(), "bh4010View onBH4010Connect $s ,do save")
        activity.clickHandled = true
        AllDeviceManager.registerRFcommManager(manager)
        activity.viewModel.updateAddress(s)
        // Runs after updateAddress, unlike KzConnectListener, which checks before marking.
        KzRepository.checkNetBluetoothText(s)
    }

    /**
     * Both branches call saveBH4010Connection, so a connect is saved either way and only the
     * manager differs. For example, a null rfcommManager gives the fallback manager plus an error
     * log written after the save.
     */
    override fun onConnected(address: String) {
        NeoLog.info(activity.getLogTag(), "bh4010View onConnected ${Thread.currentThread().name} $address m: ${activity.rfcommManager?.getAddress()}")
        val m = activity.rfcommManager
        if (m != null) {
            saveBH4010Connection(activity, address, m)
        } else {
            saveBH4010Connection(activity, address, bH4010Manager)
            NeoLog.error(activity.getLogTag(), "bh4010View onConnected $address manager is null,use inner bh4010Manager")
        }
    }
}
