/*
 * Runs the connection flow for one Bluetooth device address and tracks its state in connectState.
 * connect() checks the adapter, the address and whether Bluetooth is on. If pairing is needed and
 * missing, it asks for a bond and waits in STATE_WAIT_BOND; a later bond broadcast calls connect()
 * again, and that call reaches processor.connectGatt. Every state change goes through
 * changeConnectState, which calls setConnected, then the base listener, then connectStateListener.
 * Construction registers with EventBus and a bond/ACL broadcast receiver, and only release()
 * unregisters both and frees the processor.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.ble.BaseBleClient
import cn.dradaria.device.utils.BluetoothUtils2
import cn.dradaria.device.utils.isAclConnected
import event.GameKeyEvent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 蓝牙客户端基类。
 *
 * 封装蓝牙设备连接的通用流程，包括蓝牙绑定检查、
 * 连接建立、连接状态管理和事件总线通信。
 *
 * @property mContext 上下文
 * @property connectStateListener 连接状态监听器
 * @property processor BLE 协议处理器
 */
open class BaseBluetoothClient(
    val mContext: Context,
    private val connectStateListener: ConnectStateCallback,
    currentAddress: String = "",
    val processor: BLEProcessor
) :
    BaseBleClient() {

    /** Hands the bond and ACL broadcasts to onBondStateReceived; release() unregisters it. */
    private val bondReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onBondStateReceived(context, intent)
    }

    /**
     * The address is stored and the processor gets its back-reference before any broadcast or
     * event can arrive. The receiver is registered on the application context, so it stays active
     * until release() unregisters it.
     */
    init {
        address = currentAddress
        processor.mBluetoothClient = this
        EventBus.getDefault().register(this)
        ContextCompat.registerReceiver(mContext.applicationContext, bondReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }, ContextCompat.RECEIVER_EXPORTED)
    }

    /** 蓝牙适配器 */
    val mBluetoothAdapter: BluetoothAdapter? by lazy { BluetoothAdapter.getDefaultAdapter() }

    /** 是否在配对成功后自动连接 */
    var autoConnectWhenBond = false

    /**
     * 连接状态标识值
     *
     * - [STATE_CONNECTED]: 已连接
     * - [STATE_CONNECTING]: 连接中
     * - [STATE_DISCONNECTED]: 已断开
     * - [STATE_WAIT_BOND]: 等待蓝牙配对
     * - [STATE_DISCONNECTING]: 断开中
     */

    /** Set when the user unbinds this device from the app. */
    var unbondFlag = false

    /** 是否需要进行蓝牙配对，默认为 true */
    open var needBond: Boolean = true

    /** 当前连接状态 */
    var connectState = STATE_DISCONNECTED
        /**
         * Only changeConnectState writes this, so every real transition reaches the listeners.
         */
        private set

    /** 检查是否处于已断开状态 */
    override fun isDisconnected(): Boolean = connectState == STATE_DISCONNECTED

    /** 检查 BLE 处理器是否已释放 */
    fun isProcessorReleased(): Boolean = processor.isRelease

    /**
     * 执行连接流程。
     *
     * 流程：检查蓝牙适配器 -> 校验地址 -> 检查/创建配对 -> 建立 GATT 连接
     *
     * @return true 表示连接流程已启动，false 表示连接失败
     */
    @SuppressLint("MissingPermission")
    override fun connect(): Boolean {
        NeoLog.debug(TAG, "start connect to $address")

        // 1. 检查蓝牙适配器
        if (null == mBluetoothAdapter) {
            NeoLog.info(TAG, "Device not support bluetooth")
            return false
        }

        // 2. 校验蓝牙地址
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            NeoLog.info(TAG, "Invalidate bluetooth address:" + address)
            return false
        }

        // 3. 检查蓝牙是否开启
        if (mBluetoothAdapter?.isEnabled != true) {
            NeoLog.debug(TAG, "Bluetooth disable, connect failed")
            return false
        }

        // 4. 如果已连接中，先断开
        if (this.processor.isTryConning.get()) {
            this.processor.disconnect(true)
        }

        // 5. 检查设备配对状态
        var device: BluetoothDevice? = null
        // When pairing is needed and missing, this call only starts pairing and returns the result
        // of createBond. On true, the state becomes WAIT_BOND and onBondStateReceived later calls
        // connect() again; that call finds the address bonded and goes on to step 6. On false, the
        // state is left unchanged.
        if (needBond) {
            // 检查设备是否已配对
            if (!BluetoothUtils2.isBondedAddress(address)) {
                // 未配对，创建配对
                device = mBluetoothAdapter?.getRemoteDevice(address)
                if (device == null) {
                    NeoLog.info(TAG, "Device not found, Unable to connect")
                    return false
                }
                val bond = device.createBond()
                if (bond) {
                    NeoLog.info(TAG, "Device not bond, start request bond")
                    this.autoConnectWhenBond = true
                    changeConnectState(STATE_WAIT_BOND)
                } else {
                    NeoLog.info(TAG, "request bond failed")
                }
                return bond
            }
        } else {
            NeoLog.info(TAG, "no need bond,do connect")
        }

        // 6. 获取远程设备并连接
        device = mBluetoothAdapter?.getRemoteDevice(address)
        if (device == null) {
            NeoLog.info(TAG, "Device not found, Unable to connect")
            return false
        }
        NeoLog.info(TAG, "try to crate a new connection " + address)
        this.processor.mBluetoothClient = this@BaseBluetoothClient
        this.processor.connectGatt(mContext, false, device)
        return true
    }

    /**
     * 执行解绑/断开连接流程。
     */
    @SuppressLint("MissingPermission")
    fun unbond(): Boolean {
        NeoLog.debug(TAG, "unBond address:" + address)
        // The link is dropped and listeners are told first. Only the system bond whose address
        // matches is removed. The method returns true even when removeBond fails.
        disconnect(true)
        if (needBond) {
            for (d: BluetoothDevice in mBluetoothAdapter!!.bondedDevices) {
                if (d.address == address) {
                    if (!BluetoothUtils2.removeBond(d)) {
                        NeoLog.debug(TAG, "remove bond failed")
                    }
                    break
                }
            }
        }
        return true
    }

    /**
     * 释放客户端资源。
     */
    fun release() {
        // The EventBus subscription and the receiver are removed first, so a late bond broadcast
        // cannot call connect() during teardown. After that the state drops to DISCONNECTED with
        // notification, and the processor's tasks are cleared before it is released.
        EventBus.getDefault().unregister(this)
        // release() may run more than once; the receiver is gone after the first.
        runCatching { mContext.applicationContext.unregisterReceiver(bondReceiver) }
        this.disconnect(notifyFlag = true)
        processor.removeAllTask()
        processor.release()
    }

    /** 检查并重连（若确实未连接、且未在重连/连接中） */
    fun reconnectIfDisconnected() {
        // Nothing happens while in WAIT_BOND, CONNECTING or CONNECTED, or while the processor is
        // already trying. This prevents a second attempt from overlapping the first.
        if (connectState == STATE_DISCONNECTED &&
            !this.processor.isTryConning.get()
        ) {
            connect()
        }
    }

    /**
     * Bond changes are acted on only while waiting for a bond and only for this client's address.
     * For example, with the state at WAIT_BOND(4) and autoConnectWhenBond true, BOND_BONDED for
     * the same address calls connect(). BOND_NONE for the same address, such as a refused pairing,
     * returns the state to DISCONNECTED(3). Broadcasts about other devices change nothing here.
     */
    fun onBondStateReceived(context: Context, intent: Intent) {
        val action = intent.action
        if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            val device = intent
                .getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            val bondState =
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
            NeoLog.debug(
                TAG, String.format(
                    "address:%s bondState:%d currentDevice:%s mAutoConnectWhenBond:%b",
                    device?.address ?: "",
                    bondState,
                    address,
                    autoConnectWhenBond
                )
            )
            // The outer test does not check the device, so the address is compared inside before
            // reconnecting. autoConnectWhenBond is not reset here.
            if (bondState == BluetoothDevice.BOND_BONDED && connectState == STATE_WAIT_BOND) {
                // 判断是不是配对完成之前开始连且当前连接的对象
                if (autoConnectWhenBond && (device?.address ?: "") == address) {
                    NeoLog.debug(TAG, "蓝牙配对成功, 开始连接")
                    connect()
                }
            } else if (bondState == BluetoothDevice.BOND_NONE && connectState == STATE_WAIT_BOND &&
                (device?.address ?: "") == address
            ) {
                changeConnectState(STATE_DISCONNECTED)
            }
        } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
            // An ACL disconnect is only logged, with the current ACL state; connectState is not
            // changed.
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                val device = mBluetoothAdapter?.getRemoteDevice(address)
                val isConnected = device?.isAclConnected()
                NeoLog.info(
                    TAG,
                    "action[$action] isConnected[$isConnected] "
                )
            }
        }
    }

    /**
     * 断开连接流程。
     */
    override fun disconnect() {
        disconnect(true)
    }

    /**
     * notifyFlag goes only to the processor. The client state always becomes DISCONNECTED, and
     * listeners hear about it if the state was different before.
     */
    open fun disconnect(notifyFlag: Boolean = true) {
        NeoLog.info(TAG, "disconnect : processor $processor ")
        this.processor.disconnect(notifyFlag)
        this.changeConnectState(STATE_DISCONNECTED)
    }

    /**
     * 修改连接状态并通知监听器。
     *
     * @param state 新的连接状态，值为常量 [STATE_CONNECTED] 等
     */
    fun changeConnectState(state: Int) {
        // Setting the same state again does nothing, so listeners see only real transitions. For
        // example, 3→4 fires once, and a second changeConnectState(4) is ignored. The stack trace
        // is logged to record the caller of each transition, not because of an error.
        val tmp = connectState
        if (tmp != state) {
            this.connectState = state
            NeoLog.info(
                TAG,
                address + " connectState " + tmp + " " + describeState(tmp) + " =>" + state + " " + describeState(
                    state
                ) + " " + Log.getStackTraceString(Exception("[set connectState called.记录调用堆栈,非异常打印]"))
            )
            setConnected(state == STATE_CONNECTED)
            this.listener?.onStateChanged(address, tmp, state)
            this.connectStateListener.onStateChanged(address, tmp, state)
        }
    }

    /** Told whether the link is up on each state change, before the listeners; clients that keep their own flag override it. */
    open fun setConnected(connected: Boolean) {}

    /**
     * clear() is release(), so it also unregisters from EventBus and the receiver.
     */
    override fun clear() {
        release()
    }

    /** 检查是否处于已连接状态 */
    override fun isConnected(): Boolean = connectState == STATE_CONNECTED

    override fun isConnecting(): Boolean = connectState == STATE_CONNECTING

    override fun isBonded(): Boolean = BluetoothUtils2.isBondedAddress(address)


    /**
     * Key events arrive only between init and release(), while the client is registered, and are
     * passed straight to the processor.
     */
    @Subscriber
    fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        NeoLog.info(TAG, " onGameKeyChange ")
        this.processor.onGameKeyChange(gameKeyEvent)
    }

    companion object {
        const val TAG = "BaseBluetoothClient"

        /** 已连接 */
        const val STATE_CONNECTED = 0

        /** 连接中 */
        const val STATE_CONNECTING = 1

        /** 已断开 */
        const val STATE_DISCONNECTED = 3

        /** 等待蓝牙配对 */
        const val STATE_WAIT_BOND = 4

        /** 断开连接中 */
        const val STATE_DISCONNECTING = 5

        /**
         * 获取连接状态的描述
         *
         * @param state 连接状态值
         * @return 状态名称文本
         */
        fun describeState(state: Int): String {
            // Values that are not named constants fall back to their number. For example, 2 has no
            // constant and is described as "2".
            when (state) {
                STATE_CONNECTED -> return "STATE_CONNECTED"
                STATE_CONNECTING -> return "STATE_CONNECTING"
                STATE_DISCONNECTED -> return "STATE_DISCONNECTED"
                STATE_DISCONNECTING -> return "STATE_DISCONNECTING"
                STATE_WAIT_BOND -> return "STATE_WAIT_BOND"
                else -> return state.toString()
            }
        }
    }
}
