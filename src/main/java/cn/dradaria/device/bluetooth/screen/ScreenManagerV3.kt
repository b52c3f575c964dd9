/*
 * Manages one BLE screen: it queries the screen's state, caches the replies and fans them out to
 * registered callbacks. The constructor wires a receiver adapter, a scan helper, a ScreenProcessor
 * behind a ScreenBleConnection, and a BleManager2 state machine, then registers with
 * BluetoothReceiverManager and EventBus. Incoming frames arrive through onCommandNotify or
 * onCommandWriteOrRead. They are sorted by prefix into a ScreenData entry keyed by currAddress,
 * passed to handleNotifyValue to trigger follow-up queries, and forwarded to callbacks. Outgoing
 * queries go through sendCommandInternal, which answers from that cache when it holds a non-empty
 * frame. Connect events start four queries, and release2 or a state-0 event drops the cache.
 */
package cn.dradaria.device.bluetooth.screen

import android.bluetooth.BluetoothDevice
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.ble.conn.ConnectStateAdapter
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.entity.ScreenData
import cn.dradaria.device.mannager.BluetoothReceiverListener
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.newble.scan.GlobalScanner
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import talrevio.BleManager2
import app.bluetooth.screen.BleScreenDevice
import java.util.Arrays

/**
 * 屏幕设备管理器 V3
 */
class ScreenManagerV3(address: String) : BaseOneManagerV3<BleScreenDevice, ScreenBleConnection>(Device.SCREEN), ScreenCallback, ConnectionCallback,
    BluetoothReceiverListener {

    /**
     * Set on the first onConnected for currAddress and cleared by onDisconnected for it. As a
     * result, updateDeviceConnectTime runs once per connection rather than on every onConnected.
     */
    private var initialized: Boolean = false
    /**
     * Registered with BluetoothReceiverManager at the end of init.
     */
    private val connection: ReceiverListenerAdapter
    private var scanHelper: BleScanHelper
    private val bleConnection: ScreenBleConnection
    /**
     * Holds only the entry for currAddress. It is created lazily by getOrPut in the two receive
     * callbacks and removed by clearCache.
     */
    private var dataByAddress: MutableMap<String, ScreenData>
    /**
     * Its dialog is handed the ActionListener in onInit and released in onRelease.
     */
    private val stateMachine: BleManager2

    /**
     * 创建并初始化屏幕管理器实例。
     * @param address 设备地址
     */
    init {
        val currAddress: String = address
        connection = ReceiverListenerAdapter(currAddress, this)
        this.scanHelper = ScreenScanHelper()
        val context = ContextHolder.getContext()
        val currAddress2: String = currAddress
        // Commands written to bleConnection reach processor.writeCommand, because
        // ScreenBleConnection delegates writeCommand to it.
        val processor = ScreenProcessor(this)
        this.bleConnection = ScreenBleConnection(
            context,
            ConnectStateAdapter(this),
            currAddress2,
            processor
        )
        // Starts empty, so every query sent before the first reply goes out to the device.
        this.dataByAddress = mutableMapOf<String, ScreenData>()
        NeoLog.info(tag, "constructor")
        // connection and bleConnection were built with the constructor address. The state
        // machine below is created after this call.
        this.currAddress = address
        // This must come after scanHelper and bleConnection are assigned, because callback
        // returns bleConnection.
        this.stateMachine = BleManager2.create(deviceType, this.scanHelper, callback)
        // The state machine is handed to the base class before this instance adds itself as a
        // state listener and registers for receiver events.
        initialize(this.stateMachine)
        addStateListener(this)
        BluetoothReceiverManager.addListener(this.connection)
        // Paired with the unregister in release2. After that call, onConnectedChange
        // gets no more events for this instance.
        EventBus.getDefault().register(this)
    }

    /**
     * 查询灯光模式信息
     */
    private fun queryLightMode() {
        // De0100 is looked up against currLightMode in sendCommandInternal, so a cached light-mode
        // frame is returned instead of being re-queried.
        sendCommandInternal(ScreenCommands.frameDe0100)
    }

    /**
     * 查询信号强度
     */
    private fun querySignal() {
        sendCommandInternal(ScreenCommands.frameDd0100)
    }

    /**
     * 查询显示模式
     */
    private fun queryMode() {
        sendCommandInternal(ScreenCommands.frameDc0100)
    }

    /**
     * 处理接收到的通知数据
     * 响应不同类型的命令并发送相应的请求
     */
    private fun handleNotifyValue(bytes: ByteArray) {
        // Chooses follow-up queries from the received frame. Ee0102 or Ce0102 leads to De0400.
        // Ee0401 to Ee0404 lead to De0300 then De0200. Ee0405 leads to De0200 only. Ee0406 leads
        // to nothing. Ee0407 leads to De0500 and De0600. Any other Ee04-related frame also sends
        // nothing.
        NeoLog.info(tag, "checkNotifyValue " + bytes.toHexString())
        val cmd = ScreenCommands

        when {
            with(cmd) { bytes.matchesFrameEe0102() } || with(cmd) { bytes.matchesFrameCe0102() } -> {
                // sendCommand skips the cache, so follow-ups always reach the device even when a
                // value is cached.
                sendCommand(cmd.frameDe0400)
            }

            with(cmd) { bytes.isEe04Related() } -> {
                when {
                    Arrays.equals(bytes, cmd.frameEe0401) ||
                        Arrays.equals(bytes, cmd.frameEe0402) ||
                        Arrays.equals(bytes, cmd.frameEe0403) ||
                        Arrays.equals(bytes, cmd.frameEe0404) -> {
                        sendCommand(cmd.frameDe0300)
                        sendCommand(cmd.frameDe0200)
                    }

                    Arrays.equals(bytes, cmd.frameEe0405) -> {
                        sendCommand(cmd.frameDe0200)
                    }

                    Arrays.equals(bytes, cmd.frameEe0406) -> {
                    }

                    Arrays.equals(bytes, cmd.frameEe0407) -> {
                        sendCommand(cmd.frameDe0500)
                        sendCommand(cmd.frameDe0600)
                    }
                }
            }
        }
    }

    /**
     * 查询HDR信息
     */
    private fun queryHdr() {
        sendCommandInternal(ScreenCommands.frameDc0600)
    }

    /**
     * 分发单个命令帧到监听器
     */
    private fun dispatchCommand(bytes: ByteArray, callback: ScreenCallback) {
        // Frames for which isEmptyFrame is true are not replayed, so a cache slot holding an empty
        // frame never reaches the new callback.
        if (!with(ScreenCommands) { bytes.isEmptyFrame() }) {
            callback.onCommandNotify(bytes)
        }
    }

    /**
     * 通知所有监听器
     */
    private fun notifyListeners(bytes: ByteArray) {
        // Unlike dispatchCommand, this applies no empty-frame filter; every registered callback
        // receives the frame as given.
        for (callback in callbacks) {
            callback.onCommandNotify(bytes)
        }
    }

    /**
     * 连接超时钩子
     */
    override fun onConnectTimeout() {
        // Disconnects first, then closes the device at currAddress through releaseConnection.
        disconnect()
        releaseConnection()
    }

    /**
     * 查询亮度命令
     */
    fun queryLumiCommand() {
        sendCommandInternal(ScreenCommands.frameDe0300)
    }

    /**
     * 空实现
     */
    override fun onCharacteristicChanged(action: String, address: String) {
    }

    /**
     * 查询灯光模式2命令
     */
    fun queryLightModeAltCommand() {
        sendCommandInternal(ScreenCommands.frameDe0400)
    }

    /**
     * 添加事件监听器
     */
    override fun onInit(listener: ActionListener) {
        stateMachine.dialog.setListener(listener)
    }

    /**
     * 移除屏幕回调
     */
    override fun removeBLECallback(bleScreenDevice: BleScreenDevice) {
        super.removeBLECallback(bleScreenDevice)
    }

    /**
     * 发送命令（通过主从写入）
     */
    fun sendCommand(command: ByteArray) {
        // Writes directly through bleConnection to ScreenProcessor, with no cache lookup.
        // sendCommandInternal uses this path whenever it cannot answer from the cache.
        callback?.writeCommand(command)
    }

    /**
     * 清理缓存并注销 EventBus
     */
    override fun release2() {
        // Base cleanup runs first, then this address's cache is dropped. Finally the EventBus
        // registration made in init is removed.
        super.release2()
        clearCache()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 重连钩子
     */
    override fun onReconnect() {
        // For a fake address no scan is started; otherwise the global scanner is flagged as
        // scanning.
        if (!AllDeviceManager.isFakeAddress(currAddress)) {
            GlobalScanner.scanning.value = true
        }
    }

    /**
     * 释放状态机资源
     */
    override fun onRelease() {
        stateMachine.dialog.release()
    }

    /**
     * The explicit super qualifier picks BluetoothReceiverListener's implementation, which Kotlin
     * requires when more than one supertype supplies this member; the other receiver overrides
     * below follow the same pattern.
     */
    override fun onConnectionStateChanged(device: BluetoothDevice, i: Int) {
        super<BluetoothReceiverListener>.onConnectionStateChanged(device, i)
    }

    /**
     * 添加屏幕回调
     */
    override fun addBLECallback(bleScreenDevice: BleScreenDevice, notifyState: Boolean) {
        super.addBLECallback(bleScreenDevice, notifyState)
        // Read before the replay. A null entry means only the connection state is replayed.
        val screenData = dataByAddress[currAddress]
        // When notifyState is false the callback is only added, with no state replay.
        if (notifyState) {
            // The connection state is replayed before any cached value, so a new callback learns
            // connected or disconnected first.
            if (isCurrConnected()) {
                bleScreenDevice.onConnected(currAddress)
            } else {
                bleScreenDevice.onDisconnected(currAddress)
            }
            if (screenData != null) {
                // The replay order is mode, HDR, signal, light mode, brightness, color,
                // foreground, then background. Each slot passes through the empty-frame filter.
                dispatchCommand(screenData.currMode, bleScreenDevice)
                dispatchCommand(screenData.currHdr, bleScreenDevice)
                dispatchCommand(screenData.currSignal, bleScreenDevice)
                dispatchCommand(screenData.currLightMode, bleScreenDevice)
                dispatchCommand(screenData.currLumi, bleScreenDevice)
                dispatchCommand(screenData.currColor, bleScreenDevice)
                dispatchCommand(screenData.currForeColor, bleScreenDevice)
                dispatchCommand(screenData.currBackColor, bleScreenDevice)
            }
        }
    }

    override fun onAdapterStateChanged(i: Int) {
        super<BluetoothReceiverListener>.onAdapterStateChanged(i)
    }

    override fun onAclDisconnected(device: BluetoothDevice) {
        super<BluetoothReceiverListener>.onAclDisconnected(device)
    }

    /**
     * 清空缓存数据
     */
    fun clearCache() {
        NeoLog.info(tag, "clearCacheValue " + currAddress)
        // Only the currAddress entry is removed. The next sendCommandInternal for any query then
        // sends to the device.
        dataByAddress.remove(currAddress)
    }

    override fun onBondStateChanged(device: BluetoothDevice, i: Int) {
        super<BluetoothReceiverListener>.onBondStateChanged(device, i)
    }

    override fun onProfileStateChanged(action: String, device: BluetoothDevice, previousState: Int, state: Int) {
        super<BluetoothReceiverListener>.onProfileStateChanged(action, device, previousState, state)
    }

    /**
     * 连接到指定设备
     */
    fun connectDevice(address: String) {
        requestConnect(address)
    }

    /**
     * 命令通知回调
     * 当屏幕终端发送通知数据时触发
     */
    override fun onCommandNotify(value: ByteArray) {
        NeoLog.info(tag, "onCommandNotify " + value.toHexString())
        // Creates the entry on first use, so after any notify the cache exists and later queries
        // may be served from it.
        val screenData = dataByAddress.getOrPut(currAddress) { ScreenData() }
        val cmd = ScreenCommands
        // The first matching prefix wins. Ec, Ed and Ee frames are stored as received. Cc, Cd and
        // Ce frames are passed through adjustFrameType and the adjusted bytes are stored in the
        // matching slot. Unmatched frames are not cached but still go on.
        val converted = when {
            with(cmd) { value.matchesEc01Prefix() } -> {
                screenData.currMode = value
                value
            }

            with(cmd) { value.matchesEc06Prefix() } -> {
                screenData.currHdr = value
                value
            }

            with(cmd) { value.matchesEd01Prefix() } -> {
                screenData.currSignal = value
                value
            }

            with(cmd) { value.isEe04Related() } -> {
                screenData.currLightMode = value
                value
            }

            with(cmd) { value.matchesEe03Prefix() } -> {
                screenData.currLumi = value
                value
            }

            with(cmd) { value.matchesEe02Prefix() } -> {
                screenData.currColor = value
                value
            }

            with(cmd) { value.matchesEe05Prefix() } -> {
                screenData.currForeColor = value
                value
            }

            with(cmd) { value.matchesEe06Prefix() } -> {
                screenData.currBackColor = value
                value
            }

            with(cmd) { value.matchesCc01Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currMode = adjusted
                adjusted
            }

            with(cmd) { value.matchesCc06Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currHdr = adjusted
                adjusted
            }

            with(cmd) { value.matchesCd01Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currSignal = adjusted
                adjusted
            }

            with(cmd) { value.isCe04Related() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currLightMode = adjusted
                adjusted
            }

            with(cmd) { value.matchesCe03Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currLumi = adjusted
                adjusted
            }

            with(cmd) { value.matchesCe02Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currColor = adjusted
                adjusted
            }

            with(cmd) { value.matchesCe05Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currForeColor = adjusted
                adjusted
            }

            with(cmd) { value.matchesCe06Prefix() } -> {
                val adjusted = with(cmd) { value.adjustFrameType() }
                screenData.currBackColor = adjusted
                adjusted
            }

            else -> value
        }

        // handleNotifyValue receives the adjusted frame, but listeners get the raw value. For a
        // C-prefixed frame, a listener therefore sees the raw bytes now and the adjusted bytes if
        // the value is later served from cache.
        handleNotifyValue(converted)
        notifyListeners(value)
    }

    /**
     * 命令写入/读取回调
     * 当屏幕终端发送写入或读取命令的响应时触发
     */
    override fun onCommandWriteOrRead(value: ByteArray) {
        // Only E-family prefixes are cached here. C-family frames are neither adjusted nor stored,
        // though handleNotifyValue still sees them raw.
        val screenData = dataByAddress.getOrPut(currAddress) { ScreenData() }
        val cmd = ScreenCommands

        if (with(cmd) { value.matchesEc01Prefix() }) {
            screenData.currMode = value
        } else if (with(cmd) { value.matchesEc06Prefix() }) {
            screenData.currHdr = value
        } else if (with(cmd) { value.matchesEd01Prefix() }) {
            screenData.currSignal = value
        } else if (with(cmd) { value.isEe04Related() }) {
            screenData.currLightMode = value
        } else if (with(cmd) { value.matchesEe03Prefix() }) {
            screenData.currLumi = value
        } else if (with(cmd) { value.matchesEe02Prefix() }) {
            screenData.currColor = value
        } else if (with(cmd) { value.matchesEe05Prefix() }) {
            screenData.currForeColor = value
        } else if (with(cmd) { value.matchesEe06Prefix() }) {
            screenData.currBackColor = value
        }

        NeoLog.info(tag, "onCommandRead " + value.toHexString())
        handleNotifyValue(value)

        // Forwarded through onCommandWriteOrRead rather than onCommandNotify, so listeners can
        // tell the two paths apart.
        for (callback in callbacks) {
            callback.onCommandWriteOrRead(value)
        }
    }

    /**
     * 连接成功初始化
     * 连接成功后立即查询设备当前状态
     */
    override fun onConnected(address: String) {
        // super runs before the address check, so the base class sees every connection, including
        // ones for other addresses.
        super.onConnected(address)
        if (!currAddress.equals(address, ignoreCase = true)) {
            NeoLog.verbose(tag, "onConnected currAddress[" + currAddress + "] != dataAddress [" + address + "]")
            return
        }
        // The connect time is recorded only once until onDisconnected resets initialized.
        if (!initialized) {
            initialized = true
            AllDeviceManager.updateDeviceConnectTime(deviceType, address)
        }
        // Each of these four queries goes through sendCommandInternal. On a reconnect with the
        // cache intact, listeners get cached frames and nothing is written.
        queryMode()
        queryHdr()
        querySignal()
        queryLightMode()
    }

    /**
     * 连接状态变化事件处理
     * 状态为 0 时清空缓存，为 2 时查询设备当前状态
     */
    @Subscriber
    fun onConnectedChange(connected: ConnectEventNotifier) {
        // For a fake address, connection events are ignored entirely, including cache clearing.
        if (AllDeviceManager.isFakeAddress(currAddress)) {
            return
        }
        if (!currAddress.equals(connected.address, ignoreCase = true)) {
            NeoLog.warn(tag, "currAddress[" + currAddress + "] != dataAddress [" + connected.address + "]")
            return
        }
        NeoLog.info(tag, " onConnectedChange ")
        // Only states 0 and 2 are acted on. State 0 drops the cache, so a later state 2 sends real
        // queries instead of replaying stale frames.
        when (connected.state) {
            0 -> {
                clearCache()
            }

            2 -> {
                queryMode()
                queryHdr()
                querySignal()
                queryLightMode()
            }
        }
    }

    /**
     * 连接断开回调
     * 当设备断开连接时触发
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        if (!currAddress.equals(address, ignoreCase = true)) {
            return
        }
        // Only the flag is reset here; the cache survives a disconnect until clearCache runs.
        initialized = false
    }

    /**
     * 空实现
     */
    override fun onCharacteristicRead(action: String, address: String) {
    }

    /**
     * 释放连接资源
     */
    fun releaseConnection() {
        // Closes the device for currAddress, whatever address the connection was requested with.
        closeDevice(currAddress)
    }

    /**
     * 空实现
     */
    override fun onCharacteristicWrite(action: String, address: String) {
    }

    /**
     * 获取BLE连接回调
     */
    override val callback: ScreenBleConnection
        get() = bleConnection

    /**
     * 查询背景色命令
     */
    fun queryBackColorCommand() {
        sendCommandInternal(ScreenCommands.frameDe0600)
    }

    /**
     * 发送内部命令
     * 优先从缓存中获取数据，如果缓存不存在则发送查询命令
     */
    fun sendCommandInternal(command: ByteArray, bypassCache: Boolean = false) {
        // Example: De0100 with a cached non-empty currLightMode calls notifyListeners with that
        // frame and writes nothing. De0100 and De0400 share the currLightMode slot. A command not
        // in the table maps to itself, so when an entry exists it is handed to listeners, unless
        // it is an empty frame.
        val screenData = dataByAddress[currAddress]
        // When bypassCache is true or no entry exists yet, the command is always written to the
        // device.
        if (!bypassCache && screenData != null) {
            val cmd = ScreenCommands
            val cached = when {
                Arrays.equals(command, cmd.frameDc0100) -> screenData.currMode
                Arrays.equals(command, cmd.frameDc0600) -> screenData.currHdr
                Arrays.equals(command, cmd.frameDd0100) -> screenData.currSignal
                Arrays.equals(command, cmd.frameDe0100) -> screenData.currLightMode
                Arrays.equals(command, cmd.frameDe0300) -> screenData.currLumi
                Arrays.equals(command, cmd.frameDe0400) -> screenData.currLightMode
                Arrays.equals(command, cmd.frameDe0200) -> screenData.currColor
                Arrays.equals(command, cmd.frameDe0500) -> screenData.currForeColor
                Arrays.equals(command, cmd.frameDe0600) -> screenData.currBackColor
                else -> command
            }
            // An empty cached slot means no real reply has been stored yet, so the query is sent
            // to the device.
            if (with(cmd) { cached.isEmptyFrame() }) {
                sendCommand(command)
            } else {
                notifyListeners(cached)
            }
        } else {
            sendCommand(command)
        }
    }

    override fun onAclConnected(device: BluetoothDevice) {
        super<BluetoothReceiverListener>.onAclConnected(device)
    }

    /**
     * 查询前景色命令
     */
    fun queryForeColorCommand() {
        sendCommandInternal(ScreenCommands.frameDe0500)
    }

    /**
     * 空实现
     */
    override fun onDescriptorWrite(action: String, address: String) {
    }

    /**
     * 查询颜色命令
     */
    fun queryColorCommand() {
        sendCommandInternal(ScreenCommands.frameDe0200)
    }

    companion object {
        private const val TAG: String = "ScreenManagerV3"
        /**
         * 创建 ScreenManagerV3 实例的工厂方法，供 Java 调用。
         * @param address 设备地址
         * @return ScreenManagerV3 实例
         */
        @JvmStatic
        fun create(address: String): ScreenManagerV3 = ScreenManagerV3(address)
    }
}
