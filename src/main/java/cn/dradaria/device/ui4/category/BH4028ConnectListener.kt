/*
 * Listens to a BLE link for a BH4028 device and acts only on connect. Every other override just
 * forwards to the BleListener default, so those events get no handling of their own here. On
 * connect it registers the activity's bh4028Manager with AllDeviceManager and passes the address
 * to the view model.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.device.bluetooth.AllDeviceManager
import ble.BleListener

/**
 * BH4028 连接状态监听器。
 *
 * 连接成功后注册 BH4028 管理器并通知 ViewModel，其余回调沿用默认实现。
 */
internal class BH4028ConnectListener(
    private val activity: DeviceCategoryActivity,
) : BleListener {
    /**
     * Forwards to the interface default, as do the overrides below up to onConnected.
     */
    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
    }

    override fun hasNewOta(
        isForceUpdate: Boolean,
        factoryName: String,
        path: String,
        version: Int,
        channel: String?,
    ) {
        super.hasNewOta(isForceUpdate, factoryName, path, version, channel)
    }

    override fun onDeviceInfo(bs: ByteArray?) {
        super.onDeviceInfo(bs)
    }

    override fun onBatteryInfo(bs: ByteArray?) {
        super.onBatteryInfo(bs)
    }

    override fun onFirmwareInfo(bs: ByteArray?) {
        super.onFirmwareInfo(bs)
    }

    override fun onCustomCmdInfo(bs: ByteArray?) {
        super.onCustomCmdInfo(bs)
    }

    override fun onTWSInfo(bs: ByteArray?) {
        super.onTWSInfo(bs)
    }

    override fun onDisconnected(s: String) {
        super.onDisconnected(s)
    }

    /**
     * 设备连接成功，将 [DeviceCategoryActivity.bh4028Manager] 注册到 [AllDeviceManager]，
     * 并通过 viewModel.updateAddress 通知连接成功。
     */
    override fun onConnected(address: String) {
        // With no bh4028Manager the callback returns at once, so clickHandled keeps its old value,
        // nothing is registered and the view model is not told.
        val mgr = activity.bh4028Manager ?: return
        mgr.getRemoteDeviceName()
        activity.clickHandled = true
        AllDeviceManager.registerBH4028Manager(mgr)
        activity.viewModel.updateAddress(address)
    }
}
