/*
 * Accepts a headset connect only when the callback address equals the address held by the
 * activity's headsetManager. In that case it registers the manager, starts the battery query and
 * passes the address to the view model. A mismatch is only logged. All other connection events
 * have empty bodies and are ignored.
 */
package cn.dradaria.device.ui4.category

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener

/**
 * 蓝牙耳机连接状态监听器。
 *
 * 比对返回的设备地址与 [DeviceCategoryActivity.headsetManager] 保存的地址，
 * 不匹配时只记录日志，不更新状态。
 */
internal class HeadsetStateListener(private val activity: DeviceCategoryActivity) : ConnectionStateListener {

    /**
     * 耳机连接成功回调。
     *
     * 匹配 headsetManager.getHeadsetAddress() == address 后，
     * 标记 clickHandled → 注册 headsetManager 到 AllDeviceManager →
     * startQueryBattery → 更新连接地址。
     *
     * @param address 连接成功的设备蓝牙地址
     */
    override fun onConnected(address: String) {
        // If headsetManager is null, the left side is null, which never equals the non-null
        // address. The call therefore ends in the log branch with "null" printed as the stored
        // address.
        if (activity.headsetManager?.getHeadsetAddress() == address) {
            activity.headsetManager?.let { mgr ->
                activity.clickHandled = true
                AllDeviceManager.registerHeadsetManager(mgr)
                activity.headsetManager?.startQueryBattery()
                activity.viewModel.updateAddress(address)
            }
        } else {
            NeoLog.info(activity.getLogTag(), "onConnected headsetStateListener address $address != ${activity.headsetManager?.getHeadsetAddress()}")
        }
    }

    override fun onDisconnected(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onServiceChanged(address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onReadFailed(address: String) {
    }
}
