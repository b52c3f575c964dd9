package cn.dradaria.device.bluetooth.screen

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.base.ConnectStateCallback

/**
 * 屏幕 BLE 连接
 *
 * 命令下发委托给 ScreenProcessor；连接状态由 `setConnected` 更新。
 */
class ScreenBleConnection(
    context: Context,
    connectStateListener: ConnectStateCallback,
    currentDevice: String,
    private val screenProcessor: ScreenProcessor
) : BaseBluetoothClient(context, connectStateListener, currentDevice, screenProcessor), ScreenSettingCallback {

    private var connected = false

    /**
     * 更新连接状态
     */
    override fun setConnected(connected: Boolean) {
        // Only setConnected changes this flag. writeCommand does not read it, so frames are
        // enqueued whether connected or not.
        this.connected = connected
    }

    /**
     * 下发命令帧，交给 ScreenProcessor 处理
     *
     * @param data 待写入的命令字节序列
     * @see ScreenProcessor
     */
    override fun writeCommand(data: ByteArray) {
        screenProcessor.writeCommand(data)
    }

    /**
     * 返回当前连接状态
     *
     * @return true 表示已连接，false 表示未连接
     */
    override fun isConnected(): Boolean = connected
}
