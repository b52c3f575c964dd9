/*
 * Combines a BleConnectionSession with a ProtocolHandler that each subclass supplies. connect
 * installs the data hook and gives the session's discovered services to the protocol. send
 * resolves a command to a characteristic through the protocol and then issues a session read or
 * write. Every incoming notification goes first to CharacteristicChangeCallback listeners, then to
 * DataReceiver callbacks, and is then decoded by the protocol and passed to onResponse. State,
 * address, GATT and connection checks all delegate to the session.
 */
package cn.dradaria.device.newble.device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.model.command.Type
import cn.dradaria.device.newble.recovery.RetryPolicy
import cn.dradaria.device.newble.session.BleConnectionSession
import cn.dradaria.device.newble.session.SessionState
import cn.dradaria.device.utils.toHexString
import app.command.Command
import kotlinx.coroutines.flow.u_2
import app.payload.Payload
import protocol.ProtocolHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * BLE Device 抽象基类
 *
 * 核心职责:
 * 1. 管理 BleConnectionSession 的生命周期
 * 2. 处理通知回调分发
 *
 * 子类只需要实现:
 * - protocol: 协议处理器
 * - onResponse(): 处理解析后的响应
 */
abstract class BleDeviceBase : BleDevice {

    companion object {
        private const val TAG = "BleDeviceBase"
    }

    /**
     * 连接会话
     */
    protected val session = BleConnectionSession()

    /**
     * 重试策略 - 子类可根据设备类型定制
     */
    open val retryPolicy: RetryPolicy = RetryPolicy.default



    /**
     * 协议处理器 - 子类实现，负责编解码和特征路由
     */
    protected abstract val protocol: ProtocolHandler

    /**
     * 解析后的响应回调 - 子类实现，处理业务层响应
     * 在 onDataReceived 分发完监听器和回调之后触发
     */
    protected abstract fun onResponse(response: Payload)

    // ==================== 公共属性委托 ====================

    /**
     * 连接状态流 - 直接委托给 session
     */
    private val connectionState: u_2<SessionState> = session.getStateFlow()

    /**
     * connectionState is read from session when the object is constructed. That works only because
     * session is declared above it, so moving these fields would read a session that has not been
     * initialized yet.
     */
    override fun getStateFlow(): u_2<SessionState> = connectionState

    /**
     * GATT 实例
     */
    fun getGatt(): BluetoothGatt? = session.getGatt()

    /**
     * 设备地址
     */
    open fun getAddress(): String? = session.getAddress()

    /**
     * 是否已连接
     */
    override fun isConnected(): Boolean = session.isConnected()

    // ==================== 连接/断开 ====================

    private val listeners = CopyOnWriteArrayList<CharacteristicChangeCallback>()

    /**
     * The list is copy-on-write, so adding or removing during a dispatch does not disturb that
     * loop. Adding the same listener twice delivers each notification twice, and remove drops one
     * entry.
     */
    override fun addCallback(listener: CharacteristicChangeCallback) {
        listeners.add(listener)
    }

    /**
     * The data hook is set before session.connect so that notifications arriving right after
     * discovery reach onDataReceived. protocol.attachServices runs only inside the
     * onServiceDiscovered callback, after the session reports services. The return value is
     * whatever session.connect returns.
     */
    override fun connect(device: BluetoothDevice): Boolean {
        NeoLog.info(TAG, "connect: address=${device.address}, retryPolicy=$retryPolicy")

        // 设置数据接收回调（在连接前）
        session.setOnDataReceived { gatt, characteristic, data ->
            onDataReceived(gatt, characteristic, data)
        }

        // session.connect 会在服务发现成功后回调 onServiceDiscovered
        return session.connect(
            device = device,
            policy = retryPolicy,
            onServiceDiscovered = { services ->
                NeoLog.info(TAG, "connect: onServiceDiscovered, services=$services")
                // 服务就绪后绑定到协议处理器
                protocol.attachServices(services)
            }
        )
    }

    override fun send(cmd: Command): Boolean {
        NeoLog.info(TAG, "sendCommand: cmd=${cmd::class.simpleName}")
        // Returns false without touching the session when the protocol finds no node for the
        // command or the node has no characteristic.
        val node = protocol.findCharacteristic(cmd) ?: return false
        val characteristic = node.characteristic ?: return false

        // WRITE and READ return the session's own result. NOTIFY always returns false and sends
        // nothing.
        return when (cmd.type) {
            Type.WRITE -> {
                // 写操作
                session.write(characteristic, cmd.data)
            }

            Type.READ -> {
                // 读操作
                session.read(characteristic)
            }

            Type.NOTIFY -> {
                // 通知类型不应该用于发送命令
                false
            }
        }
    }



    override fun disconnect() {
        NeoLog.info(TAG, "disconnect")
        session.disconnect()
    }

    override fun removeCallback(listener: CharacteristicChangeCallback) {
        listeners.remove(listener)
    }

    fun findService(uuid: String): BluetoothGattService? {
        return session.getService(uuid)
    }

    // ==================== 通知回调 ====================

    /**
     * 数据接收回调 - 由 Session 调用
     *
     * 分发流程：
     * 1. 先执行各订阅者自己的监听器（CharacteristicChangeCallback）
     * 2. 而后执行 DataReceiver 回调
     * 3. 最后解码通知并交给子类的 onResponse
     */
    protected fun onDataReceived(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        data: ByteArray
    ) {
        // 记录接收数据
        NeoLog.info(tag = TAG, "onDataReceived: dataSize=${data.size}, uuid=${characteristic.uuid} data=${data.toHexString()}")

        // 1. 分发给各订阅者的监听器（CharacteristicChangeCallback）
        for (listener in listeners) {
            // Each listener runs in its own try/catch, so one that throws an Exception does not
            // stop later listeners, the callbacks or decoding. Throwables that are not Exceptions
            // still propagate.
            try {
                listener.onCharacteristicChanged(gatt, characteristic, data)
            } catch (e: Exception) {
                NeoLog.error(tag = TAG, "onDataReceived: listener error ${e.message}")
            }
        }

        // 2. 执行 DataReceiver 回调
        for (callback in callbacks) {
            try {
                callback.onDataReceived(data)
            } catch (e: Exception) {
                NeoLog.error(tag = TAG, "onDataReceived: callback error ${e.message}")
            }
        }

        // 3. 解码通知并交给子类处理
        val response = protocol.decodeNotification(data, characteristic)
        // Decoding happens only after every listener and callback has run. Exceptions from
        // decodeNotification or onResponse are not caught here.
        onResponse(response)
    }

    /**
     * Neither release nor disconnect clears the registered listeners or callbacks.
     */
    override fun release() {
        NeoLog.info(TAG, "release")
        session.release()
    }

    fun hasCharacteristic(sUUID: String, cUUID: String): Boolean {
        return protocol.hasCharacteristic(sUUID, cUUID)
    }

    /**
     * 回调列表
     */
    private val callbacks = CopyOnWriteArrayList<DataReceiver>()

    /**
     * 添加数据接收回调
     *
     * @param callback 数据接收回调
     */
    fun addCallback(callback: DataReceiver) {
        // DataReceiver callbacks receive only the raw bytes, with no characteristic. Duplicates
        // are allowed, and remove drops one occurrence.
        callbacks.add(callback)
    }

    /**
     * 移除数据接收回调
     *
     * @param callback 数据接收回调
     */
    fun removeCallback(callback: DataReceiver) {
        callbacks.remove(callback)
    }


}
