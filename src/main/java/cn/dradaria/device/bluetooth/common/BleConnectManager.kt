/*
 * Binds one device address to a BLE client and exposes GATT operations by forwarding each call to
 * the DeviceGattHandler passed in as processor. The same handler instance also goes to
 * BaseBluetoothClient, so the base client and these forwarders share it. The companion create()
 * builds an instance by wrapping the state listener in ConnectStateAdapter and building the
 * handler from the connect callback.
 */
package cn.dradaria.device.bluetooth.common

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.base.ConnectCallback
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.bluetooth.ble.conn.ConnectStateAdapter
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.neostore.ContextHolder
import kotlin.jvm.JvmStatic

/**
 * @desc 蓝牙连接管理类
 * 通过此类可完成蓝牙连接、订阅数据以及读写特征值功能
 */
class BleConnectManager constructor(
    context: Context,
    connectStateListener: ConnectStateCallback,
    currentDevice: String,
    processor: DeviceGattHandler,
) : BaseBluetoothClient(context, connectStateListener, currentDevice, processor), BluetoothPresenter {
    /**
     * The same object the superclass receives as processor, kept so the BluetoothPresenter methods
     * can reach it directly.
     */
    private val gattHandler: DeviceGattHandler

    init {
        this.gattHandler = processor
    }

    companion object {

        /**
         * 返回一个蓝牙连接实体类
         */
        @JvmStatic
        fun create(currAddress: String,
                   connectListener: ConnectionStateListener,
                   callback: ConnectCallback): BleConnectManager {
            // Adapts the ConnectionStateListener to the ConnectStateCallback type the constructor
            // expects.
            val connectState = ConnectStateAdapter(connectListener)
            // The context comes from ContextHolder, so callers of create() need no Context of
            // their own.
            return BleConnectManager(ContextHolder.getContext(), connectState,currAddress,  DeviceGattHandler(callback))
        }
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        command: ByteArray,
        writeType: Int
    ) {
        // Nothing is checked here; the UUID strings, payload and write type reach the handler
        // unchanged.
        gattHandler.writeCharacteristic(sUUID, cUUID, command, writeType)
    }

    override fun setMtu(mtu: Int) {
        gattHandler.setMtu(mtu)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        gattHandler.setNotification(sUUID, cUUID, enable)
    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        gattHandler.readCharacteristic(sUUID, cUUID)
    }

    override fun requestPriority(mode: Int) {
        gattHandler.requestPriority(mode)
    }

    override fun setConnectionParams(interval: Int, latency: Int, timeout: Int) {
        gattHandler.setConnectionParams(interval, latency, timeout)
    }

    var isAutoReconnect = false

}
