/*
 * Manages one Bluetooth LE GATT link as an abstract base. Subclasses supply the service build, the
 * task queue and the work-thread message callback. A lock-guarded GattState machine decides what
 * connect and disconnect requests do. The BluetoothGattCallback overrides feed system events back
 * in, so a connection leads to service discovery, a node tree build and notifyConnected. Failures
 * go through onConnectStateFailed, which picks a light reconnect on the existing gatt, a full
 * teardown with backoff, or a filtered LE scan that reconnects once the device advertises again.
 * Atomic flags shared by all these paths decide which recovery runs, and results reach the client
 * through setConnectState and ConnectEventNotifier.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.isDeviceConnected
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.device.utils.refreshGatt
import event.GameKeyEvent
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import gatt.GattNodeHolder
import gatt.GattCharacteristicNode
import gatt.GattNode
import gatt.GattServiceNode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The class passes itself as the callback to every device.connectGatt call, so every gatt it opens
 * reports back to the overrides below. Callbacks coming from a gatt other than the current
 * bluetoothGatt are treated as stale and mostly ignored.
 */
@SuppressLint("MissingPermission")
abstract class BLEProcessor : BluetoothGattCallback() {

    companion object {
        /**
         * Message codes for mainHandler. MSG_AUTO_CONNECT is armed by onConnectStateFailed and
         * fires WAIT_CONN_TIME later. MSG_DISCOVERY_TIMEOUT is armed right after discoverServices
         * and fires DISCOVERY_TIMEOUT_MS later, unless onServicesDiscovered removes it first.
         */
        const val MSG_AUTO_CONNECT = 1011
        const val MSG_DISCOVERY_TIMEOUT = 1012
        const val DISCOVERY_TIMEOUT_MS = 8000L
    }

    /**
     * This is how long MSG_AUTO_CONNECT waits before giving up on a reconnect. Subclasses may
     * override it. Any value of 0 or less means onConnectStateFailed never sends the message.
     */
    open val WAIT_CONN_TIME = 10000L

    /**
     * The scanner and its callback are kept so that stopScanForReconnect can stop exactly the scan
     * that was started. The scan timeout also compares scanCallback by identity to tell whether
     * the same scan is still running.
     */
    private var scanner: BluetoothLeScanner? = null
    private var scanCallback: ScanCallback? = null

    /**
     * This is the gatt currently owned. Every stale-callback check compares against it, and every
     * close path sets it to null. Most writes happen under lock.
     */
    internal var bluetoothGatt: BluetoothGatt? = null
    /**
     * Holds the last autoConnect flag passed to connectGatt. performReconnectAfterDelay reuses it
     * when it reconnects on its own.
     */
    protected var autoConnect: Boolean = false
    var mBluetoothClient: BaseBluetoothClient? = null
        set(value) {
            field = value
            NeoLog.debug(logTag(), "set mBluetoothClient[$value]")
        }
    /**
     * The device of the latest connect attempt. Scan reconnect filters on its address and the
     * notifier reports it. Only release clears it, by passing null to setCurrentDevice.
     */
    private var targetDevice: BluetoothDevice? = null
    /**
     * The default log tag is the class's simple name plus this instance's hash code, so several
     * processors can be told apart in logs. setTag replaces it.
     */
    private var tag = "BLEProcessor " + this::class.java.simpleName + " " + hashCode()
    var gattNode: GattNode? = null

    private var lastDisconnectTime = 0L
    private var lastConnectAttemptTime = 0L
    private var reconnectRounds = 0
    private var lastNotifyTime = 0L

    /**
     * Besides transitionTo, several methods write this field directly, including connectGatt,
     * disconnect, createGattInternal, notifyDisconnect and clearResource. Those direct writes skip
     * isValidTransition, transitionLog and the state listeners.
     */
    @Volatile
    private var gattState: GattState = GattState.IDLE
    private val lock = ReentrantLock()
    /**
     * Bounded to 50 entries. offer returns false when the queue is full, so once 50 transitions
     * are stored, later ones are not added.
     */
    private val transitionLog = LinkedBlockingQueue<Pair<Long, Pair<GattState, GattState>>>(50)

    private val stateListeners = CopyOnWriteArrayList<GattStateListener>()

    /**
     * Reads bluetoothGatt under lock, so the caller sees a value that no close or replace is
     * rewriting at that moment.
     */
    fun getGatt(): BluetoothGatt? = lock.withLock { bluetoothGatt }

    var rawAddress: String? = null
        set(value) {
            field = value
            NeoLog.debug(logTag(), "set rawAddress[$value]")
        }

    var isRelease: Boolean = false
        private set

    /**
     * Requires gattNode to be non-null. The !! throws before the first successful
     * onServicesDiscovered and again after releaseService has cleared the node.
     */
    fun getBleServices(): GattNodeHolder {
        return GattNodeHolder(gattNode!!)
    }

    /**
     * The thread is created and started on first access only, at urgent-audio priority. Its
     * handler uses the subclass's getHandlerCallback. quitWorkThread quits its looper at release.
     */
    val workHandler: Handler by lazy {
        val thread = HandlerThread("ble processor thread", Process.THREAD_PRIORITY_URGENT_AUDIO)
        thread.start()
        Handler(thread.looper, getHandlerCallback())
    }

    protected val currentDevice: BluetoothDevice?
        get() = targetDevice

    /**
     * 需要实现的消息队列
     */
    abstract fun getHandlerCallback(): Handler.Callback

    /**
     * 移除所有任务
     */
    abstract fun removeAllTask()

    /**
     * Holds the last GATT status from onConnectionStateChange, or -1/-2 set on service build
     * failure and discovery timeout. onConnectStateFailed reads it to decide whether a full
     * reconnect is needed. It starts at -1, which is itself in needFullReconnectErrors. The setter
     * logs and stores only when the value actually changes.
     */
    var status: Int = -1
        set(value) {
            if (field == value) {
                return
            }
            NeoLog.info(logTag(), mBluetoothClient?.address + " set status " + field + " " + BluetoothStateNames.gattStatusName(field) + " => " + value + " " + BluetoothStateNames.gattStatusName(value))
            field = value
        }

    /**
     * Holds BluetoothProfile STATE_* values, as reported by the system or set by this class. The
     * setter logs and stores only real changes.
     */
    var currState: Int = 0
        set(value) {
            if (field == value) {
                return
            }
            NeoLog.info(logTag(), mBluetoothClient?.address + " set currState " + field + " " + BluetoothStateNames.profileStateName(field) + " => " + value + " " + BluetoothStateNames.profileStateName(value))
            field = value
        }

    /**
     * While this is true, scan reconnect, failure recovery and forceCleanupAndScan's rescan are
     * all skipped.
     */
    var isPushOta = AtomicBoolean(false)
    /**
     * onConnectStateFailed claims this on the UI thread with getAndSet(true), so only one recovery
     * starts per claim. It is cleared when a new gatt is created, on connect, and on every give-up
     * path.
     */
    var isTryConning = AtomicBoolean(false)

    /**
     * True only from notifyConnected until the next disconnect, failure or reset. Retry and scan
     * paths check it to avoid reconnecting a live link.
     */
    var isConned = AtomicBoolean(false)

    /**
     * Set when a gatt is created and cleared in onConnectStateConnected. The MSG_AUTO_CONNECT
     * timeout uses it to choose disconnect code 3 (still connecting) over 1.
     */
    protected var connecting = AtomicBoolean(false)
    /**
     * disconnect sets this from its argument. While true, onConnectStateDisConnected and
     * onConnectStateFailed treat the drop as manual and do not recover.
     */
    var forceStop = AtomicBoolean(false)

    /**
     * The application context saved by connectGatt. The scan callback and the full reconnect need
     * it to call connectGatt again later.
     */
    private var appContext: Context? = null


    // 应该完整重建连接的错误码
    @SuppressLint("MissingPermission")
    private val needFullReconnectErrors = setOf(
        133,                                        // 0x85 (133) - 通用错误, 可能需要重连
        257,                                        // 0x101 (257) - GATT 失败, 可能需要重连
        34,                                         // 0x22 (34) - LMP 响应超时, 需要重连
        147,                                        // 0x93 (147) - GATT 连接超时, 需要关闭并重连
        -1,                                         // -1 - 服务构建失败, 需要重连
        -2,                                         // -2 - 服务发现超时, 需要重连
        -3,                                         // -3 - 任务连续执行失败, 需要重连
    )

    /**
     * Counts full reconnects since the last success. When a full-reconnect status arrives with
     * this already at maxFullReconnectRetry (2), onConnectStateFailed resets it to 0 and falls
     * back to scanning.
     */
    private val fullReconnectRetry = AtomicInteger(0)
    private val maxFullReconnectRetry = 2

    /**
     * Drives the extra delay for status 257, computed as backoffStepMs × count capped at
     * backoffMaxMs. Count 1 gives 3000 ms, count 3 gives 9000 ms, and count 4 gives 12000 ms,
     * which is capped to 10000 ms.
     */
    private val status257Retry = AtomicInteger(0)
    private val max257Retries = 3
    private val backoffStepMs = 3000L
    private val backoffMaxMs = 10000L

    /**
     * Set by the scan that starts and cleared by whoever stops it first. It keeps a second scan
     * from starting and keeps full reconnect from competing with a running scan.
     */
    private val isScanningForReconnect = AtomicBoolean(false)
    private val scanTimeoutMs = 60000L          // 扫描超时: 60秒 (1分钟)
    private val reconnectScanDelayMs = 500L     // 断开后延迟启动扫描: 500ms

    private val serviceFailCount = AtomicInteger(0)
    private val maxServiceRetry = 2

    private val forceCloseDelayMs = 300L

    /**
     * Guards discoverServices with compareAndSet so only one discovery runs per connection. It is
     * cleared on discovery result, on discovery timeout, on a new connection and on full
     * reconnect.
     */
    protected val isDiscoveringServices = AtomicBoolean(false)

    /**
     * waitAndPerformReconnect polls every 500 ms, so 20 polls give roughly 10 s to reach IDLE
     * before forceCleanupAndScan. waitCount is shared across polls and reset on either outcome.
     */
    private val maxWaitCount = 20
    private var waitCount = 0

    /**
     * A failed write is retried at most twice. The characteristic and value are kept for the
     * delayed retry and cleared on success or give-up.
     */
    private val maxWriteRetry = 2
    private val writeRetryCount = AtomicInteger(0)
    private var pendingCharacteristic: BluetoothGattCharacteristic? = null
    private var pendingWriteValue: ByteArray? = null

    /**
     * connectLock is taken only by performConnect on the retry path. Both flags are released on
     * connect, on error and on each early exit in the connect helpers.
     */
    private val connectLock = AtomicBoolean(false)
    private val connectGuard = AtomicBoolean(false)


    /**
     * cooldownMs is the minimum gap between the last notifyDisconnect and a fresh, non-retry
     * connect.
     */
    private val cooldownMs = 2000L
    private val cooldownMaxMs = 15000L
    private val stateTimeoutMs = 30000L
    private val maxStateRetries = 5

    /**
     * Runs on the main looper. Handles the connect timeout and the service-discovery timeout.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once release has run, any pending timeout does nothing.
            if (isRelease) {
                return
            }
            when (msg.what) {
                // Fires WAIT_CONN_TIME after a failure. If recovery is still in progress and no
                // connection was made, the subclass hook runs first and the link is then reported
                // down with code 3 or 1. If the link is connected, nothing happens.
                MSG_AUTO_CONNECT -> {
                    NeoLog.info(logTag(), "receive msg, isTry[${isTryConning.get()}]")
                    if (isTryConning.get() && !isConned.get()) {
                        NeoLog.info(logTag(), "waiting to long ,disconnect forceConn[${connecting.get()}] ")
                        onConnectTimeout()
                        if (connecting.get()) {
                            notifyDisconnect(3)
                        } else {
                            notifyDisconnect(1)
                        }
                    } else if (!isConned.get()) {
                        notifyDisconnect(1)
                    }
                }
                // Discovery never returned. Setting status to -2 puts this in
                // needFullReconnectErrors, so onConnectStateFailed either rebuilds the link or,
                // after two full retries, switches to scanning.
                MSG_DISCOVERY_TIMEOUT -> {
                    NeoLog.error(logTag(), "Service discovery timeout after ${DISCOVERY_TIMEOUT_MS}ms, triggering full reconnect")
                    isDiscoveringServices.set(false)
                    status = -2
                    onConnectStateFailed()
                }
            }
        }
    }

    /**
     * Called for any non-success status from onConnectionStateChange. ERROR is reachable from
     * every state except IDLE and ERROR itself. When the transition succeeds, onSuccess runs after
     * the listeners are told, then releases the connect locks and starts failure handling.
     */
    private fun handleConnectionError(status: Int) {
        isConned.set(false)

        val transitioned = transitionTo(GattState.ERROR, onSuccess = {
            connectLock.set(false)
            connectGuard.set(false)
            NeoLog.info(logTag(), "handleConnectionError: connect lock released due to error status")
            onConnectStateFailed()
        })

        // From IDLE or ERROR the transition is rejected. Recovery must still run, so the same
        // steps are repeated here directly.
        if (!transitioned) {
            NeoLog.warn(logTag(), "handleConnectionError: transition to ERROR failed, currentState=${currentGattState()}, calling onConnectStateFailed directly")
            connectLock.set(false)
            connectGuard.set(false)
            onConnectStateFailed()
        }
    }

    /**
     * A discovery flag left over from an earlier link would block discoverServices for this one,
     * so it is cleared first.
     */
    private fun handleStateConnected() {
        if (isDiscoveringServices.getAndSet(false)) {
            NeoLog.warn(logTag(), "handleStateConnected: reset isDiscoveringServices from true to false on new connection")
        }
        // CONNECTED is valid only from CONNECTING or ERROR. From any other state the transition is
        // rejected, but onConnectStateConnected still runs and starts discovery.
        transitionTo(GattState.CONNECTED)
        onConnectStateConnected()
    }

    /**
     * Per isValidTransition, CLOSING is reachable only from IDLE, DISCONNECTING or ERROR. From
     * other states the delayed onConnectionReset is not scheduled. The listener callbacks and
     * notifier below run regardless.
     */
    private fun handleDisconnected() {
        isConned.set(false)

        currentGattState()

        transitionTo(GattState.CLOSING, onSuccess = {
            postDelayedOnMainThread(300L) {
                onConnectionReset()
            }
        })

        onConnectStateDisConnected()
        ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
    }

    @SuppressLint("MissingPermission")
    internal fun stopScanForReconnect() {
        if (!isScanningForReconnect.getAndSet(false)) {
            return  // 没有在扫描, 无需停止
        }

        NeoLog.info(logTag(), "stopScanForReconnect: stopping scan")

        try {
            scanCallback?.let { callback ->
                scanner?.stopScan(callback)
            }
        } catch (e: Exception) {
            NeoLog.warn(logTag(), "stopScanForReconnect: stop scan error, ${e.message}")
        }

        // Clearing both references makes a pending scan timeout see a different callback, so it
        // does nothing.
        scanner = null
        scanCallback = null
    }

    @SuppressLint("MissingPermission")
    private fun scheduleScanReconnect() {
        // Waits reconnectScanDelayMs (500 ms) before scanning, so that a state change or connect
        // in progress can settle first.
        postDelayedOnMainThread(reconnectScanDelayMs) {
            startScanForReconnect()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScanForReconnect() {
        // 检查是否需要停止扫描 (设备已断开、已连接、或forceStop)
        if (isRelease || isConned.get() || forceStop.get() || isTryConning.get() || isPushOta.get()) {
            NeoLog.info(logTag(), "startScanForReconnect: skip scan, isRelease=$isRelease isConned=${isConned.get()} forceStop=${forceStop.get()} isTryConning=${isTryConning.get()} isPushOta=${isPushOta.get()}")
            return
        }

        // getAndSet(true) claims the scan. A second caller returns here without starting another
        // one.
        if (isScanningForReconnect.getAndSet(true)) {
            NeoLog.info(logTag(), "startScanForReconnect: already scanning")
            return
        }

        // Each failure branch below releases the scan claim, clears the try and connected flags,
        // and reports the link down with code 2, which also calls disconnect(true).
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            NeoLog.warn(logTag(), "startScanForReconnect: bluetooth not available")
            isScanningForReconnect.set(false)
            isTryConning.set(false)
            isConned.set(false)
            notifyDisconnect(2)
            ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            return
        }

        val bluetoothScanner = adapter.bluetoothLeScanner
        if (bluetoothScanner == null) {
            NeoLog.warn(logTag(), "startScanForReconnect: BluetoothLeScanner is null")
            isScanningForReconnect.set(false)
            isTryConning.set(false)
            isConned.set(false)
            notifyDisconnect(2)
            ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            return
        }

        val deviceAddress = targetDevice?.address
        if (deviceAddress == null) {
            NeoLog.warn(logTag(), "startScanForReconnect: target device address is null")
            isScanningForReconnect.set(false)
            isTryConning.set(false)
            isConned.set(false)
            notifyDisconnect(2)
            ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            return
        }

        NeoLog.info(logTag(), "startScanForReconnect: start scanning for device $deviceAddress")

        // The filter matches only the target address. Low-power mode with aggressive matching
        // reports the device after one advertisement.
        val scanFilter = ScanFilter.Builder()
            .setDeviceAddress(deviceAddress)
            .build()

        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
            .build()

        // Holds the address so onScanResult can check it again before connecting.
        val callback = TargetScanCallback(this, deviceAddress)

        // Both references are stored before startScan so that stopScanForReconnect can stop this
        // scan even from its own callback.
        scanner = bluetoothScanner
        scanCallback = callback

        try {
            bluetoothScanner.startScan(listOf(scanFilter), scanSettings, callback)
            NeoLog.info(logTag(), "startScanForReconnect: scan started, timeout=${scanTimeoutMs}ms")

            // After 60 s, if this same scan is still running, the scan is stopped and the device
            // is reported as disconnected.
            postDelayedOnMainThread(scanTimeoutMs) {
                // The callback identity check makes a timeout from an older scan ignore a newer
                // scan started later.
                if (isScanningForReconnect.get() && scanCallback === callback) {
                    NeoLog.info(logTag(), "startScanForReconnect: scan timeout, stop scanning and notify disconnect")
                    stopScanForReconnect()
                    isTryConning.set(false)
                    isConned.set(false)
                    notifyDisconnect(2)
                    ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
                }
            }

        } catch (e: Exception) {
            NeoLog.error(logTag(), "startScanForReconnect: start scan failed, ${e.message}")
            isScanningForReconnect.set(false)
            isTryConning.set(false)
            isConned.set(false)
            notifyDisconnect(2)
            ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
        }
    }

    /**
     * Hook run before a retry connect or full reconnect. The default drops the service tree so a
     * fresh one is built after discovery.
     */
    open fun beforeRetryConnect() {
        releaseService()
    }


    @SuppressLint("MissingPermission")
    open fun connectGatt(
        context: Context,
        autoConnect: Boolean,
        device: BluetoothDevice,
        callByRetry: Boolean = false
    ) {
        // The context and flag are saved even when the request is ignored below, so later
        // automatic reconnects use the latest values.
        appContext = context.applicationContext
        this.autoConnect = autoConnect

        NeoLog.info(logTag(), "connectGatt: device=${device.address}, callByRetry=$callByRetry")

        // The state is read and acted on under lock. A request during CLOSING or DISCONNECTING is
        // re-tried every 300 ms until IDLE or ERROR. A duplicate request during CONNECTING is
        // dropped unless it comes from a retry.
        lock.withLock {
            val currentState = gattState
            NeoLog.info(logTag(), "connectGatt: current state=$currentState, isConned=${isConned.get()}")

            when (currentState) {
                GattState.IDLE -> {
                    executeConnectWithStateMachine(context, autoConnect, device, callByRetry)
                }
                GattState.CLOSING -> {
                    NeoLog.info(logTag(), "connectGatt: state=CLOSING, schedule delayed connect")
                    scheduleConnectAfterState(context, autoConnect, device, callByRetry, GattState.IDLE)
                }
                GattState.CONNECTING -> {
                    if (callByRetry) {
                        NeoLog.info(logTag(), "connectGatt: state=CONNECTING but retry allowed, continue")
                        executeConnectWithStateMachine(context, autoConnect, device, callByRetry)
                    } else {
                        NeoLog.warn(logTag(), "connectGatt: state=CONNECTING, ignore duplicate request")
                    }
                }
                // A request for the device already connected is ignored. A different device is
                // disconnected first and connected once the state returns to IDLE.
                GattState.CONNECTED, GattState.READY -> {
                    val connectedDevice = bluetoothGatt?.device?.address
                    if (connectedDevice == device.address) {
                        NeoLog.warn(logTag(), "connectGatt: already connected to same device, ignore")
                    } else {
                        NeoLog.info(logTag(), "connectGatt: connected to different device, disconnect first")
                        disconnectAndConnect(context, autoConnect, device, callByRetry)
                    }
                }
                GattState.DISCONNECTING -> {
                    NeoLog.info(logTag(), "connectGatt: state=DISCONNECTING, schedule delayed connect")
                    scheduleConnectAfterState(context, autoConnect, device, callByRetry, GattState.IDLE)
                }
                // The state is reset directly, without isValidTransition, because ERROR →
                // CONNECTING is not an allowed transition.
                GattState.ERROR -> {
                    NeoLog.info(logTag(), "connectGatt: state=ERROR, reset to IDLE and connect")
                    gattState = GattState.IDLE
                    executeConnectWithStateMachine(context, autoConnect, device, callByRetry)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    open fun disconnect(forceStop: Boolean) {
        this.forceStop.set(forceStop)

        NeoLog.info(logTag(), "disconnect: forceStop=$forceStop, currentState=${currentGattState()}")

        lock.withLock {
            when (gattState) {
                // No live link exists. In ERROR a gatt may still be open, so it is closed; then
                // the flags are set to disconnected.
                GattState.IDLE, GattState.ERROR -> {
                    NeoLog.warn(logTag(), "disconnect: state=${gattState}, nothing to do")
                    if (gattState == GattState.ERROR) {
                        closeGattInternal()
                    }
                    isConned.set(false)
                    currState = BluetoothProfile.STATE_DISCONNECTED
                }
                // CLOSING already ends in IDLE. A forced stop additionally drops any pending
                // work-thread tasks.
                GattState.CLOSING -> {
                    NeoLog.warn(logTag(), "disconnect: already CLOSING, wait for completion")
                    if (forceStop) {
                        workHandler.removeCallbacksAndMessages(null)
                    }
                }
                // The connect is cancelled: disconnect() runs on the UI thread, then 300 ms later
                // the gatt is closed and CLOSING → IDLE is applied. The gatt is captured first so
                // a newer one is not touched.
                GattState.CONNECTING -> {
                    NeoLog.info(logTag(), "disconnect: state=CONNECTING, transition to CLOSING")
                    val gatt = bluetoothGatt
                    gattState = GattState.CLOSING

                    runOnUiThread {
                        gatt?.disconnect()
                        postDelayedOnMainThread(forceCloseDelayMs) {
                            closeGattInternal()
                            transitionTo(GattState.IDLE)
                        }
                    }
                }
                // The normal path: disconnect() on the UI thread, then the system's
                // STATE_DISCONNECTED callback drives CLOSING and the delayed reset. If
                // disconnect() throws, the gatt is closed at once.
                GattState.CONNECTED, GattState.READY, GattState.DISCONNECTING -> {
                    if (gattState != GattState.DISCONNECTING) {
                        gattState = GattState.DISCONNECTING
                    }
                    isConned.set(false)
                    currState = BluetoothProfile.STATE_DISCONNECTING

                    val gatt = bluetoothGatt
                    if (gatt != null) {
                        runOnUiThread {
                            try {
                                gatt.disconnect()
                                NeoLog.info(logTag(), "disconnect: disconnect() called")
                            } catch (e: Exception) {
                                NeoLog.warn(logTag(), "disconnect: error calling disconnect: ${e.message}")
                                closeGattInternal()
                                transitionTo(GattState.IDLE)
                            }
                        }

                        // When forced, the link is closed anyway if no disconnect callback has
                        // moved the state on within 1 s.
                        if (forceStop) {
                            postDelayedOnMainThread(1000L) {
                                if (currentGattState() == GattState.DISCONNECTING) {
                                    NeoLog.warn(logTag(), "disconnect: force stop timeout, force close")
                                    closeGattInternal()
                                    transitionTo(GattState.IDLE)
                                }
                            }
                        }
                    } else {
                        // With no gatt there is no callback to wait for, so the state goes
                        // straight to IDLE.
                        gattState = GattState.IDLE
                        currState = BluetoothProfile.STATE_DISCONNECTED
                    }
                }
            }
        }

        // A forced stop also cancels the pending connect and discovery timeouts, so they cannot
        // report or reconnect afterwards.
        if (forceStop) {
            mainHandler.removeMessages(MSG_AUTO_CONNECT)
            mainHandler.removeMessages(MSG_DISCOVERY_TIMEOUT)
        }
    }

    /**
     * Re-checks every 300 ms on the work thread, with no limit, until the state is targetState, or
     * ERROR when waiting for IDLE. It then re-enters connectGatt on the UI thread. Its callbacks
     * are dropped whenever work-thread tasks are removed.
     */
    private fun scheduleConnectAfterState(
        context: Context,
        autoConnect: Boolean,
        device: BluetoothDevice,
        callByRetry: Boolean,
        targetState: GattState
    ) {
        workHandler.postDelayed({
            val currentState = currentGattState()
            if (currentState == targetState || (targetState == GattState.IDLE && currentState == GattState.ERROR)) {
                runOnUiThread {
                    this@BLEProcessor.connectGatt(context, autoConnect, device, callByRetry)
                }
            } else {
                NeoLog.warn(logTag(), "scheduleConnectAfterState: state=$currentState, not $targetState, retry later")
                scheduleConnectAfterState(context, autoConnect, device, callByRetry, targetState)
            }
        }, 300)
    }

    @SuppressLint("MissingPermission")
    private fun executeConnectWithStateMachine(
        context: Context,
        autoConnect: Boolean,
        device: BluetoothDevice,
        callByRetry: Boolean
    ) {
        // Without permission the client is told code 3 and no gatt is created.
        if (!PermissionHelper.isBluetoothConnectGranted(context)) {
            NeoLog.warn(logTag(), "executeConnectWithStateMachine: no bluetooth permission")
            setConnectState(3)
            return
        }

        // Fresh requests respect the cooldown. For example, if the last notifyDisconnect was 500
        // ms ago, the call re-posts itself after 1500 ms and does the checks again then. Retries
        // skip the cooldown.
        if (!callByRetry) {
            val timeSinceLastDisconnect = System.currentTimeMillis() - lastDisconnectTime
            if (timeSinceLastDisconnect < cooldownMs) {
                val delay = cooldownMs - timeSinceLastDisconnect
                NeoLog.warn(logTag(), "executeConnectWithStateMachine: in cooldown, delay ${delay}ms")
                postDelayedOnMainThread(delay) {
                    executeConnectWithStateMachine(context, autoConnect, device, callByRetry)
                }
                return
            }
        }

        // A retry keeps the retry counters and the queued handler work, and only closes the old
        // link. A fresh request resets both counters and runs the full cleanupConnection.
        if (callByRetry) {
            stopScanForReconnect()
            releaseService()
            closeGattInternal()
            removeAllTask()
        } else {
            fullReconnectRetry.set(0)
            status257Retry.set(0)
            cleanupConnection()
        }

        // The base delay is 600 ms. A retry after status 257 adds the capped backoff, so a count
        // of 2 gives 600 + 6000 = 6600 ms before the gatt is created.
        val delay = if (callByRetry && status257Retry.get() > 0) {
            val backoff = (backoffStepMs * status257Retry.get()).coerceAtMost(backoffMaxMs)
            600L + backoff
        } else {
            600L
        }

        postDelayedOnMainThread(delay) {
            createGattInternal(context, autoConnect, device)
        }
    }

    /**
     * Tears down every piece of the previous link before a fresh connect. This includes all queued
     * work and main-handler messages, so any pending timeouts are cancelled too.
     */
    private fun cleanupConnection() {
        stopScanForReconnect()
        releaseService()
        closeGattInternal()
        removeAllTask()
        workHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        forceStop.set(false)
        isTryConning.set(false)
        writeRetryCount.set(0)
        pendingCharacteristic = null
        pendingWriteValue = null
        if (currState != BluetoothProfile.STATE_DISCONNECTED) {
            currState = BluetoothProfile.STATE_DISCONNECTED
        }
    }

    @SuppressLint("MissingPermission")
    private fun createGattInternal(context: Context, autoConnect: Boolean, device: BluetoothDevice) {
        lock.withLock {
            if (gattState != GattState.IDLE && gattState != GattState.ERROR) {
                NeoLog.warn(logTag(), "createGattWithStateMachine: state changed to $gattState, abort")
                return
            }

            // A gatt left open would keep its link and still send callbacks, so it is closed
            // before the new one is opened.
            if (bluetoothGatt != null) {
                NeoLog.warn(logTag(), "createGattWithStateMachine: gatt already exists, close first")
                bluetoothGatt?.close()
                bluetoothGatt = null
            }

            // From API 26 (O) on, the LE transport is requested explicitly. Both branches tell the
            // client code 1 and pass this object as the callback.
            val gatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                runOnUiThread { setConnectState(1) }
                device.connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE)
            } else {
                runOnUiThread { setConnectState(1) }
                device.connectGatt(context, autoConnect, this)
            }

            // The state is set to CONNECTING directly. IDLE → CONNECTING is allowed, but ERROR →
            // CONNECTING is not, so transitionTo would reject it. isTryConning is cleared here so
            // a later failure can start its own recovery.
            if (gatt != null) {
                bluetoothGatt = gatt
                gattState = GattState.CONNECTING
                setCurrentDevice(device)

                connecting.set(true)
                isTryConning.set(false)
                currState = BluetoothProfile.STATE_CONNECTING

                NeoLog.info(logTag(), "createGattWithStateMachine: gatt created, hash=${gatt.hashCode()}")
                doHandleGatt()
            } else {
                // device.connectGatt returned no gatt. The state becomes ERROR and failure
                // handling runs with the current status value.
                NeoLog.error(logTag(), "createGattWithStateMachine: connectGatt returned null")
                gattState = GattState.ERROR
                onConnectStateFailed()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun performConnect(context: Context, autoConnect: Boolean, device: BluetoothDevice, callByRetry: Boolean) {
        if (callByRetry && !connectLock.compareAndSet(false, true)) {
            NeoLog.warn(logTag(), "performConnect: connect lock held (retry path), skip")
            return
        }

        doConnect(context, autoConnect, device, callByRetry)
    }



    @SuppressLint("MissingPermission")
    private fun doConnect(context: Context, autoConnect: Boolean, device: BluetoothDevice, callByRetry: Boolean) {
        if (!PermissionHelper.isBluetoothConnectGranted(context)) {
            NeoLog.info(logTag(), "connectGatt , not has connect permission")
            connectLock.set(false)
            connectGuard.set(false)
            runOnUiThread { setConnectState(3) }
            return
        }

        // currState is marked CONNECTING right away, before the delayed connect, so that the
        // currState check in performDelayedConnect sees the attempt.
        if (!callByRetry) {
            currState = BluetoothProfile.STATE_CONNECTING
            lastConnectAttemptTime = System.currentTimeMillis()
            NeoLog.info(logTag(), "executeConnectInternal: set currState to STATE_CONNECTING immediately to prevent duplicate connections")
        }

        if (callByRetry) {
            stopScanForReconnect()
            releaseService()
            closeGatt()
            removeAllTask()
        } else {
            fullReconnectRetry.set(0)
            status257Retry.set(0)
            clearResource()
        }

        NeoLog.info(logTag(), "close gatt[${getGatt()}]")

        val delay: Long = 600

        val adjustedDelay = if (callByRetry && status257Retry.get() > 0) {
            val backoff = (backoffStepMs * status257Retry.get()).coerceAtMost(backoffMaxMs)
            NeoLog.info(logTag(), "connectGatt: 257 retry active, adding backoff delay=${backoff}ms to base ${delay}ms")
            delay + backoff
        } else {
            delay
        }

        // After the delay, the attempt is dropped if a link already exists. Fresh requests give up
        // on any existing gatt, while retries give up only on a gatt that is already connected.
        postDelayedOnMainThread(adjustedDelay) {
            if (!callByRetry && isConned.get()) {
                NeoLog.warn(logTag(), "connectGatt: already connected after delay, skip creating new gatt")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }
            val existingGatt = getGatt()
            if (!callByRetry && existingGatt != null) {
                NeoLog.warn(logTag(), "connectGatt: gatt already exists after delay (existing=${existingGatt.hashCode()}), skip creating new gatt")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }
            if (callByRetry && getGatt() != null && currState == BluetoothProfile.STATE_CONNECTED) {
                NeoLog.warn(logTag(), "connectGatt: already connected after delay (retry path), skip creating new gatt")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }
            NeoLog.info(logTag(), "delay try connectGatt ")
            isTryConning.set(false)
            connecting.set(true)
            setCurrentDevice(device)
            if (!callByRetry && getGatt() != null) {
                NeoLog.warn(logTag(), "connectGatt: gatt was created by another thread just now, skip")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                runOnUiThread { setConnectState(1) }
                gattRef().set(device.connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE))
            } else {
                runOnUiThread { setConnectState(1) }
                gattRef().set(device.connectGatt(context, autoConnect, this))
            }
            connectGuard.set(false)
            doHandleGatt()
            NeoLog.info(logTag(), "connect [${getGatt()}]")
            NeoLog.info(logTag(), "delay try connectGatt finish")
            // connectLock is held another second after the connect call so a quick second retry is
            // dropped.
            postDelayedOnMainThread(1000L) {
                connectLock.set(false)
                NeoLog.info(logTag(), "connectGatt: connect lock released")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun performDelayedConnect(context: Context, autoConnect: Boolean, device: BluetoothDevice, delay: Long) {
        NeoLog.info(logTag(), "performDelayedConnect: scheduling connection in ${delay}ms")

        postDelayedOnMainThread(delay) {
            if (isConned.get()) {
                NeoLog.warn(logTag(), "performDelayedConnect: already connected after delay, skip")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }

            if (currState == BluetoothProfile.STATE_CONNECTING || currState == BluetoothProfile.STATE_CONNECTED) {
                NeoLog.warn(logTag(), "performDelayedConnect: currState is ${BluetoothStateNames.profileStateName(currState)} after delay, skip")
                connectLock.set(false)
                connectGuard.set(false)
                return@postDelayedOnMainThread
            }

            NeoLog.info(logTag(), "performDelayedConnect: cooldown finished, executing connection now")
            doConnect(context, autoConnect, device, false)
        }
    }

    @SuppressLint("MissingPermission")
    fun onBluetoothAdapterStateChanged(enabled: Boolean) {
        if (!enabled) {
            NeoLog.warn(logTag(), "onBluetoothAdapterStateChanged: Bluetooth turned OFF, forcing state reset")

            lock.withLock {
                workHandler.removeCallbacksAndMessages(null)
                mainHandler.removeCallbacksAndMessages(null)

                val gatt = bluetoothGatt
                bluetoothGatt = null
                gattState = GattState.IDLE

                gatt?.close()
            }

            isConned.set(false)
            currState = BluetoothProfile.STATE_DISCONNECTED
            isTryConning.set(false)
            forceStop.set(false)
            connecting.set(false)
            fullReconnectRetry.set(0)
            isDiscoveringServices.set(false)

            NeoLog.info(logTag(), "onBluetoothAdapterStateChanged: all connection states reset")
        }
    }

    /**
     * Forces a disconnect, then re-issues the connect once the state returns to IDLE or ERROR.
     */
    private fun disconnectAndConnect(
        context: Context,
        autoConnect: Boolean,
        device: BluetoothDevice,
        callByRetry: Boolean
    ) {
        disconnect(true)
        scheduleConnectAfterState(context, autoConnect, device, callByRetry, GattState.IDLE)
    }

    @SuppressLint("MissingPermission")
    private fun performFullReconnect() {
        val retryCount = fullReconnectRetry.get()
        val device = targetDevice
        val context = appContext

        NeoLog.info(logTag(), "performFullReconnect: start, retry=$retryCount, device=${device?.address}, currentState=${currentGattState()}")

        val currentState = currentGattState()
        // Only IDLE and ERROR go on. Active or closing states are disconnected if needed and then
        // polled until IDLE, and reaching IDLE that way skips the close and backoff below.
        when (currentState) {
            GattState.IDLE -> { }
            GattState.CLOSING -> {
                NeoLog.info(logTag(), "performFullReconnect: already CLOSING, wait and retry")
                waitAndPerformReconnect(retryCount, device, context)
                return
            }
            GattState.CONNECTING -> {
                NeoLog.info(logTag(), "performFullReconnect: state=CONNECTING, cancel and restart")
                this.disconnect(true)
                waitAndPerformReconnect(retryCount, device, context)
                return
            }
            GattState.CONNECTED, GattState.READY -> {
                NeoLog.info(logTag(), "performFullReconnect: state=${currentState}, need disconnect first")
                this.disconnect(true)
                waitAndPerformReconnect(retryCount, device, context)
                return
            }
            GattState.DISCONNECTING -> {
                NeoLog.info(logTag(), "performFullReconnect: state=DISCONNECTING, wait for completion")
                waitAndPerformReconnect(retryCount, device, context)
                return
            }
            // ERROR cannot go to CLOSING after being closed in this flow, so the gatt is closed
            // and the state passes through IDLE first.
            GattState.ERROR -> {
                NeoLog.info(logTag(), "performFullReconnect: state=ERROR, close gatt and retry")
                closeGattInternal()
                transitionTo(GattState.IDLE)
            }
        }

        // The gattAction runs inside the lock and returns null, so disconnect() is called on the
        // current gatt and bluetoothGatt itself is left unchanged.
        val transitioned = transitionTo(
            GattState.CLOSING,
            gattAction = {
                val gatt = bluetoothGatt
                if (gatt != null) {
                    try {
                        gatt.disconnect()
                        NeoLog.info(logTag(), "performFullReconnect: disconnect called, gatt=${gatt.hashCode()}")
                    } catch (e: Exception) {
                        NeoLog.warn(logTag(), "performFullReconnect: disconnect error: ${e.message}")
                    }
                }
                null
            },
            onSuccess = null
        )

        if (!transitioned) {
            NeoLog.warn(logTag(), "performFullReconnect: failed to transition to CLOSING, state=${currentGattState()}")
            waitAndPerformReconnect(retryCount, device, context)
            return
        }

        // The 200 ms gap lets disconnect() take effect before close. Then the state goes CLOSING →
        // IDLE, the subclass releases its services, and the discovery flag is cleared.
        postDelayedOnMainThread(200) {
            closeGattInternal()
            val closed = transitionTo(GattState.IDLE)
            NeoLog.info(logTag(), "performFullReconnect: GATT closed, transition to IDLE success=$closed")

            beforeRetryConnect()
            isDiscoveringServices.set(false)

            // The reconnect waits 3 s, plus the capped 257 backoff when the last status was 257.
            // For example, a second 257 failure gives 3000 + 6000 = 9000 ms.
            var backoffDelay = 3000L
            if (this.status == 257) {
                val count = status257Retry.incrementAndGet()
                val backoff = (backoffStepMs * count).coerceAtMost(backoffMaxMs)
                NeoLog.info(logTag(), "performFullReconnect: status=257, backoffDelay=${backoff}ms")
                backoffDelay = 3000L + backoff
            }

            postDelayedOnMainThread(backoffDelay) {
                performReconnectAfterDelay(retryCount, device, context)
            }
        }
    }

    /**
     * Polls the state every 500 ms on the work thread. At IDLE it reconnects. After 20 polls
     * (about 10 s) that never reach IDLE, it gives up, forces cleanup and scans.
     */
    private fun waitAndPerformReconnect(retryCount: Int, device: BluetoothDevice?, context: Context?) {
        workHandler.postDelayed({
            val state = currentGattState()
            if (state == GattState.IDLE) {
                waitCount = 0
                performReconnectAfterDelay(retryCount, device, context)
            } else {
                waitCount++
                if (waitCount >= maxWaitCount) {
                    NeoLog.error(logTag(), "waitAndPerformReconnect: timeout waiting for IDLE, force cleanup and scan")
                    waitCount = 0
                    forceCleanupAndScan()
                } else {
                    NeoLog.warn(logTag(), "waitAndPerformReconnect: state=$state, not IDLE, retry ${waitCount}/${maxWaitCount}")
                    waitAndPerformReconnect(retryCount, device, context)
                }
            }
        }, 500)
    }

    @SuppressLint("MissingPermission")
    private fun forceCleanupAndScan() {
        lock.withLock {
            val gatt = bluetoothGatt
            bluetoothGatt = null
            if (gatt != null) {
                gatt.close()
            }
            gattState = GattState.IDLE
        }

        isConned.set(false)
        isTryConning.set(false)
        fullReconnectRetry.set(0)
        setConnectState(3)
        ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")

        if (!isRelease && !forceStop.get() && !isPushOta.get() && targetDevice != null) {
            NeoLog.info(logTag(), "forceCleanupAndScan: starting scan reconnect")
            postDelayedOnMainThread(reconnectScanDelayMs) {
                scheduleScanReconnect()
            }
        } else {
            notifyDisconnect(2)
        }
    }

    @SuppressLint("MissingPermission")
    private fun performReconnectAfterDelay(retryCount: Int, device: BluetoothDevice?, context: Context?) {
        NeoLog.info(logTag(), "performReconnectAfterDelay: checking conditions, retry=$retryCount")

        if (isScanningForReconnect.get()) {
            NeoLog.info(logTag(), "performReconnectAfterDelay: scan reconnect active, skip")
            fullReconnectRetry.set(0)
            isTryConning.set(false)
            transitionTo(GattState.IDLE)
            return
        }

        // READY is reached only from CONNECTED, so from any other state this transition is
        // rejected and only the flags are reset.
        if (isConned.get()) {
            NeoLog.warn(logTag(), "performReconnectAfterDelay: already connected, skip")
            fullReconnectRetry.set(0)
            isTryConning.set(false)
            transitionTo(GattState.READY)
            return
        }

        // A gatt still open means a close was missed, so it is closed and the wait loop starts
        // again.
        if (getGatt() != null) {
            NeoLog.warn(logTag(), "performReconnectAfterDelay: gatt exists, close and retry")
            closeGattInternal()
            waitAndPerformReconnect(retryCount, device, context)
            return
        }

        if (isRelease || device == null || context == null) {
            NeoLog.warn(logTag(), "performReconnectAfterDelay: cannot reconnect, isRelease=$isRelease device=$device context=$context")
            fullReconnectRetry.set(0)
            isTryConning.set(false)
            transitionTo(GattState.IDLE)
            notifyDisconnect(2)
            return
        }

        NeoLog.info(logTag(), "performReconnectAfterDelay: executing connectGatt")
        // callByRetry = true skips the cooldown and keeps the retry and backoff counters.
        connectGatt(context, autoConnect, device, true)
    }

    /**
     * Runs 300 ms after a clean disconnect has moved the state to CLOSING. It closes the gatt,
     * finishes CLOSING → IDLE, and tells the client code 3. Subclasses may extend it.
     */
    protected open fun onConnectionReset() {
        closeGattInternal()

        transitionTo(GattState.IDLE)

        isConned.set(false)
        setConnectState(3)
    }

    /**
     * After this, tasks posted to workHandler no longer run.
     */
    private fun quitWorkThread() {
        workHandler.looper.quit()
    }


    /**
     * Marks the link usable. It cancels the connect timeout, resets the retry, backoff and
     * write-retry state, releases the connect locks, stops any reconnect scan, and moves CONNECTED
     * → READY. The transition is rejected from any other state.
     */
    open fun notifyConnected() {
        // Logs the full call stack at debug level, so the path that reported the connection can be
        // found.
        NeoLog.debug(logTag(), "notifyConnected " + Exception("called").stackTraceToString())
        isConned.set(true)
        setConnectState(0)

        NeoLog.info(logTag(), "${targetDevice?.address ?: ""} notifyConnected ")
        isTryConning.set(false)
        forceStop.set(false)

        mainHandler.removeMessages(MSG_AUTO_CONNECT)

        val retryCountBefore = fullReconnectRetry.getAndSet(0)
        if (retryCountBefore > 0) {
            NeoLog.info(logTag(), "notifyConnected: connection recovered after $retryCountBefore full reconnect attempts")
        }

        val status257CountBefore = status257Retry.getAndSet(0)
        if (status257CountBefore > 0) {
            NeoLog.info(logTag(), "notifyConnected: 257 error cleared after $status257CountBefore retries")
        }

        writeRetryCount.set(0)
        pendingCharacteristic = null
        pendingWriteValue = null
        NeoLog.info(logTag(), "notifyConnected: write retry state reset")

        connectLock.set(false)
        connectGuard.set(false)
        NeoLog.info(logTag(), "notifyConnected: connect lock released")

        stopScanForReconnect()
        reconnectRounds = 0

        transitionTo(GattState.READY)

        ConnectEventNotifier().notifyConnected(targetDevice?.address ?: "")
    }


    /**
     * Takes and clears the gatt under lock. Returns true only when a gatt existed and close() did
     * not throw, and false for null or a failed close. In every case the field ends up null.
     */
    private fun closeGattInternal(): Boolean {
        var callbackExecuted = false
        lock.withLock {
            val gatt = bluetoothGatt
            bluetoothGatt = null

            if (gatt != null) {
                try {
                    gatt.close()
                    NeoLog.info(logTag(), "closeGattInternal: gatt closed successfully")
                    callbackExecuted = true
                } catch (e: Exception) {
                    NeoLog.warn(logTag(), "closeGattInternal: error closing gatt: ${e.message}")
                }
            }
            return callbackExecuted
        }
    }

    /**
     * The single checked way to change state. The check, the optional gattAction and the write
     * happen under one lock. Listeners and onSuccess run after the lock is released, and only when
     * the transition was valid. Returns false, with nothing changed, for a transition not allowed
     * from the current state.
     */
    private fun transitionTo(
        newState: GattState,
        gattAction: (() -> BluetoothGatt?)? = null,
        onSuccess: (() -> Unit)? = null
    ): Boolean {
        val oldState = lock.withLock {
            val currentState = gattState

            if (!isValidTransition(currentState, newState)) {
                NeoLog.warn(logTag(),
                    "transitionTo: INVALID transition $currentState -> $newState")
                return false
            }

            // A non-null result from gattAction replaces bluetoothGatt atomically with the state
            // change. A null result leaves it as it is.
            val newGatt = gattAction?.invoke()
            if (newGatt != null) {
                bluetoothGatt = newGatt
            }

            gattState = newState

            transitionLog.offer(System.currentTimeMillis() to (currentState to newState))

            NeoLog.info(logTag(),
                "transitionTo: $currentState -> $newState, gatt=${newGatt?.hashCode() ?: bluetoothGatt?.hashCode()}")

            currentState
        }

        // Listeners run outside the lock, so they may call back into this class without holding
        // it.
        notifyStateListeners(oldState, newState)
        onSuccess?.invoke()
        return true
    }

    /**
     * IDLE → CONNECTING/CLOSING; CLOSING → IDLE/ERROR; CONNECTING → CONNECTED/ERROR/DISCONNECTING;
     * CONNECTED → READY/ERROR/DISCONNECTING; READY → ERROR/DISCONNECTING; DISCONNECTING →
     * IDLE/ERROR/CLOSING; ERROR → IDLE/CLOSING/CONNECTED. Same-state transitions are never
     * allowed.
     */
    private fun isValidTransition(from: GattState, to: GattState): Boolean {
        return when (from) {
            GattState.IDLE -> to in setOf(GattState.CONNECTING, GattState.CLOSING)
            GattState.CLOSING -> to in setOf(GattState.IDLE, GattState.ERROR)
            GattState.CONNECTING -> to in setOf(GattState.CONNECTED, GattState.ERROR, GattState.DISCONNECTING)
            GattState.CONNECTED -> to in setOf(GattState.READY, GattState.ERROR, GattState.DISCONNECTING)
            GattState.READY -> to in setOf(GattState.ERROR, GattState.DISCONNECTING)
            GattState.DISCONNECTING -> to in setOf(GattState.IDLE, GattState.ERROR, GattState.CLOSING)
            GattState.ERROR -> to in setOf(GattState.IDLE, GattState.CLOSING, GattState.CONNECTED)
        }
    }

    private fun currentGattState(): GattState {
        return lock.withLock { gattState }
    }

    /**
     * Returns the gatt only while the state still equals expectedState, with both read under one
     * lock.
     */
    private fun gattIfInState(expectedState: GattState): BluetoothGatt? {
        return lock.withLock {
            if (gattState == expectedState) bluetoothGatt else null
        }
    }

    /**
     * Iterates a snapshot of the listener list. One listener that throws is logged and does not
     * stop the rest.
     */
    private fun notifyStateListeners(oldState: GattState, newState: GattState) {
        stateListeners.forEach { listener ->
            try {
                listener.onStateChanged(oldState, newState)
            } catch (e: Exception) {
                NeoLog.warn(logTag(), "notifyStateListeners error: ${e.message}")
            }
        }
    }

    interface GattStateListener {
        fun onStateChanged(oldState: GattState, newState: GattState)
    }

    /**
     * Listeners are told only about transitions made through transitionTo, not about direct writes
     * to gattState.
     */
    fun registerStateListener(listener: GattStateListener) {
        stateListeners.add(listener)
    }

    fun unregisterStateListener(listener: GattStateListener) {
        stateListeners.remove(listener)
    }

    protected fun setAppContext(context: Context?) {

        appContext = context
    }

    /**
     * Called from onServicesDiscovered after gattNode is built. Returning false sets status -1 and
     * starts a full reconnect.
     */
    abstract fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean

    /**
     * 是否添加了
     */
    abstract fun hasService(): Boolean


    /**
     * The current gatt is compared with the received one only to log stale callbacks. Subclasses
     * handle the data.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)

        if (gatt != gattRef().get()) {
            NeoLog.warn(logTag(), "onCharacteristicChanged: ignore stale gatt callback, gatt=${gatt.hashCode()} current=${gattRef().get()?.hashCode()}")
        }
    }

    /**
     * Logs the value as hex on success. Failed reads pass through silently.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int, 
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)

        if (status == BluetoothGatt.GATT_SUCCESS) {
            NeoLog.debug(
                logTag(),
                "onCharacteristicRead 读取成功 " + HexUtils.toHexString(characteristic.value) + " cuuid: " + characteristic.uuid
            )
        }
    }

    /**
     * A success resets the write-retry state. A failure with status 13, 133 or 257 is retried
     * after 200 ms while the retry count is under 2. Any other failure, or a retryable one past
     * the limit, is dropped.
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        NeoLog.debug(logTag(), "写入数据status: $status data: ${HexUtils.toHexString(characteristic.value)} cuuid: ${characteristic.uuid}")

        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                writeRetryCount.set(0)
                pendingCharacteristic = null
                pendingWriteValue = null
            }
            else -> {
                NeoLog.warn(logTag(), "onCharacteristicWrite failed: status=$status ${BluetoothStateNames.gattStatusName(status)}, cuuid=${characteristic.uuid}")

                // The count is read before it is incremented. The first failure reads 0 and
                // becomes retry 1/2, the second reads 1 and becomes 2/2, and the third reads 2, so
                // it gives up.
                val currentRetryCount = writeRetryCount.get()
                val shouldRetry = currentRetryCount < maxWriteRetry && 
                    (status == 13 || 
                     status == 133 || 
                     status == 257)

                if (shouldRetry) {
                    pendingCharacteristic = characteristic
                    pendingWriteValue = characteristic.value
                    writeRetryCount.incrementAndGet()

                    NeoLog.info(logTag(), "onCharacteristicWrite: retrying ${currentRetryCount + 1}/$maxWriteRetry after 200ms")

                    // The retry rewrites the stored value on the current gatt only if the link is
                    // still connected and not released. Otherwise the pending write is discarded.
                    postDelayedOnMainThread(200L) {
                        if (isConned.get() && !isRelease) {
                            try {
                                val currentGatt = getGatt()

                                if (currentGatt != null && pendingCharacteristic != null && pendingWriteValue != null && isDeviceConnected()) {
                                    pendingCharacteristic?.setValue(pendingWriteValue)
                                    val result = currentGatt.writeCharacteristic(pendingCharacteristic)
                                    NeoLog.info(logTag(), "onCharacteristicWrite: retry result=$result")
                                } else {
                                    NeoLog.warn(logTag(), "onCharacteristicWrite: skip retry, conditions not met")
                                    writeRetryCount.set(0)
                                    pendingCharacteristic = null
                                    pendingWriteValue = null
                                }
                            } catch (e: Exception) {
                                NeoLog.error(logTag(), "onCharacteristicWrite: retry failed: ${e.message}")
                                writeRetryCount.set(0)
                                pendingCharacteristic = null
                                pendingWriteValue = null
                            }
                        } else {
                            NeoLog.warn(logTag(), "onCharacteristicWrite: skip retry, connection state changed")
                            writeRetryCount.set(0)
                            pendingCharacteristic = null
                            pendingWriteValue = null
                        }
                    }
                } else {
                    writeRetryCount.set(0)
                    pendingCharacteristic = null
                    pendingWriteValue = null

                    // onConnectStateFailed decides using the status property, which this method
                    // does not update, so the choice of recovery follows the last connection
                    // status.
                    if (status == 133 || status == 257) {
                        NeoLog.error(logTag(), "onCharacteristicWrite: critical error $status, triggering reconnect")
                        onConnectStateFailed()
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    open fun onConnectStateConnected() {
        connecting.set(false)
        NeoLog.info(logTag(), "opt connect success")

        postDelayedOnMainThread(1000L) {
            val gatt = getGatt()
            if (gatt != null && isDiscoveringServices.compareAndSet(false, true)) {
                val discoverResult = gatt.discoverServices()
                NeoLog.info(logTag(), "discover services $discoverResult")

                mainHandler.removeMessages(MSG_DISCOVERY_TIMEOUT)
                mainHandler.sendEmptyMessageDelayed(MSG_DISCOVERY_TIMEOUT, DISCOVERY_TIMEOUT_MS)
                NeoLog.info(logTag(), "Service discovery timeout check started, timeout=${DISCOVERY_TIMEOUT_MS}ms")
            } else {
                NeoLog.warn(logTag(), "onConnectStateConnected: skip discoverServices, gatt=${gatt != null}, isDiscovering=${isDiscoveringServices.get()}")
            }
        }
    }

    /**
     * Reports code 0, then starts a scan reconnect only for an unexpected drop: not manual, not
     * released, not during OTA, not already retrying or scanning, and with a known device.
     */
    open fun onConnectStateDisConnected() {
        val isManualDisconnect = forceStop.get()
        isConned.set(false)

        notifyDisconnect(0)

        if (!isManualDisconnect && !isRelease && !isPushOta.get() &&
            !isTryConning.get() && !isScanningForReconnect.get() && targetDevice != null) {
            NeoLog.info(logTag(), "onConnectStateDisConnected: auto disconnect detected, will start scan reconnect")
            scheduleScanReconnect()
        } else {
            NeoLog.info(logTag(), "onConnectStateDisConnected: skip scan reconnect, isManualDisconnect=$isManualDisconnect isRelease=$isRelease isPushOta=${isPushOta.get()} isTryConning=${isTryConning.get()} isScanningForReconnect=${isScanningForReconnect.get()}")
        }
    }

    /**
     * Failure recovery, chosen by the flags. When idle, it starts a new recovery. During a retry,
     * a full-reconnect error restarts a full reconnect. On a manual stop or OTA, it gives up with
     * code 2.
     */
    open fun onConnectStateFailed() {
        NeoLog.info(logTag(), "onConnectStateFailed status[$status] isTryConning[$isTryConning] gatt[${getGatt()}] forceStop[${forceStop}] isPushOta[${isPushOta}]")

        if (!isTryConning.get() && !forceStop.get() && !isPushOta.get()) {
            val needFullReconnect = needFullReconnectErrors.contains(status)
            val currentRetry = fullReconnectRetry.get()

            NeoLog.info(logTag(),
                "onConnectStateFailed auto conn needFullReconnect=$needFullReconnect status=$status fullRetry=$currentRetry")

            // The full-reconnect limit is reached. With a limit of 2, counter values 0 and 1 lead
            // to full reconnects (raising it to 1 and then 2), and a failure seen at 2 switches to
            // scanning.
            if (needFullReconnect && currentRetry >= maxFullReconnectRetry) {
                NeoLog.error(logTag(),
                    "onConnectStateFailed: full reconnect retry exceeded for status=$status, switch to scan mode")

                fullReconnectRetry.set(0)

                when (status) {
                    -3 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=-3 (TASK_CONSECUTIVE_FAIL)，任务连续执行失败，需要完全重建连接")
                    }
                    -2 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=-2 (SERVICE_DISCOVERY_TIMEOUT)，服务发现超时，需要完全重建连接")
                    }
                    -1 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=-1 (SERVICE_BUILD_FAILED)，服务发现成功但无法找到关键服务/特征，需要完全重建连接")
                    }
                    34 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=34 (GATT_CONN_LMP_TIMEOUT)，LMP/LL 响应超时，需要关闭GATT后重建连接")
                    }
                    257 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=257 (GATT_FAILURE)，可能原因：1.设备蓝牙栈异常 2.连接参数冲突 3.底层资源耗尽。建议：重启设备蓝牙或手机蓝牙")
                    }
                    133 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=133 (GATT_ERROR)，可能原因：1.设备无响应 2.信号弱 3.设备断电。建议：检查设备电量和距离")
                    }
                    147 -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=147 (GATT_CONNECTION_TIMEOUT)，GATT连接超时，需要完全重建连接")
                    }
                    else -> {
                        NeoLog.error(logTag(), "onConnectStateFailed: status=$status (UNKNOWN_ERROR)，未知错误，尝试完全重建连接")
                    }
                }

                isTryConning.set(false)
                isConned.set(false)
                setConnectState(3)
                ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
                NeoLog.info(logTag(), "onConnectStateFailed: notify disconnected before scan reconnect")

                if (!isRelease && !forceStop.get() && !isPushOta.get() && !isScanningForReconnect.get() && targetDevice != null) {
                    NeoLog.info(logTag(), "onConnectStateFailed: start scan reconnect as fallback")

                    // The old gatt is disconnected now and closed 300 ms later, but only if it is
                    // still the current gatt. A gatt created in between is left alone.
                    val oldGatt = getGatt()
                    if (oldGatt != null) {
                        NeoLog.info(logTag(), "onConnectStateFailed: disconnecting existing gatt before scan reconnect, gatt=${oldGatt.hashCode()}")
                        try {
                            oldGatt.disconnect()
                        } catch (e: Exception) {
                            NeoLog.warn(logTag(), "onConnectStateFailed: disconnect gatt error: ${e.message}")
                        }
                        postDelayedOnMainThread(forceCloseDelayMs) {
                            val gatt = getGatt()
                            if (gatt != null && gatt == oldGatt) {
                                try {
                                    gatt.close()
                                    NeoLog.info(logTag(), "onConnectStateFailed: gatt closed after delay")
                                } catch (e: Exception) {
                                    NeoLog.warn(logTag(), "onConnectStateFailed: close gatt error: ${e.message}")
                                }
                                lock.withLock {
                                    bluetoothGatt = null
                                }
                                gattRef().set(null)
                                NeoLog.info(logTag(), "onConnectStateFailed: gatt cleared after close")
                            } else {
                                NeoLog.warn(logTag(), "onConnectStateFailed: gatt changed during delay, skip close")
                            }
                        }
                    }
                    // scheduleScanReconnect adds its own 500 ms, so the scan starts about 1 s
                    // after this point.
                    postDelayedOnMainThread(500) {
                        scheduleScanReconnect()
                    }
                } else {
                    NeoLog.info(logTag(), "onConnectStateFailed: cannot start scan, notify disconnect directly")
                    notifyDisconnect(2)
                }

                return
            }

            // Below the limit, or for a light error, the link is reported down first and recovery
            // is then claimed on the UI thread.
            isConned.set(false)
            setConnectState(3)
            ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            NeoLog.info(logTag(), "onConnectStateFailed: notify disconnected before reconnect")

            // getAndSet(true) lets only the first claimant run recovery. A full-reconnect status
            // rebuilds the gatt, while any other status calls connect() 1 s later on the existing
            // gatt.
            runOnUiThread {
                if (!isTryConning.getAndSet(true)) {
                    if (needFullReconnect) {
                        fullReconnectRetry.incrementAndGet()
                        performFullReconnect()
                    } else {
                        beforeRetryConnect()
                        postDelayedOnMainThread(1000) {
                            if (!isRelease && getGatt()?.connect() == true) {
                                NeoLog.info(logTag(), "connect [${getGatt()}]")
                            } else {
                                NeoLog.info(logTag(), "connect cmd failed[${getGatt()}]")
                            }
                        }
                    }
                }
            }
            // Arms the overall timeout once. If recovery has not connected within WAIT_CONN_TIME,
            // MSG_AUTO_CONNECT reports the link down.
            if (!isRelease) {
                if (!mainHandler.hasMessages(MSG_AUTO_CONNECT)) {
                    if (WAIT_CONN_TIME > 0) {
                        NeoLog.info(logTag(), "send auto conn msg ")
                        mainHandler.sendEmptyMessageDelayed(MSG_AUTO_CONNECT, WAIT_CONN_TIME)
                    }
                }
            }
            return

        } else if (isTryConning.get() && !forceStop.get() && !isPushOta.get()) {
            val needFullReconnect = needFullReconnectErrors.contains(status)
            NeoLog.warn(logTag(), "onConnectStateFailed: isTryConning=true, needFullReconnect=$needFullReconnect, status=$status")

            if (needFullReconnect) {
                NeoLog.warn(logTag(), "onConnectStateFailed: retry failed with critical error, perform full reconnect")
                isTryConning.set(false)
                fullReconnectRetry.incrementAndGet()
                isConned.set(false)
                setConnectState(3)
                ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")

                runOnUiThread {
                    if (!isTryConning.getAndSet(true)) {
                        performFullReconnect()
                    }
                }

                if (!isRelease && !mainHandler.hasMessages(MSG_AUTO_CONNECT) && WAIT_CONN_TIME > 0) {
                    NeoLog.info(logTag(), "send auto conn msg for full reconnect after retry failure")
                    mainHandler.sendEmptyMessageDelayed(MSG_AUTO_CONNECT, WAIT_CONN_TIME)
                }
            } else {
                NeoLog.warn(logTag(), "onConnectStateFailed: retry failed with non-critical error, notify disconnect")
                notifyDisconnect(2)
            }

        } else {
            // A manual stop or OTA is in progress, so the link is reported down with code 2 and
            // not recovered.
            notifyDisconnect(2)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)

        // Read under lock, so the comparison does not race with a close or replace.
        val isCurrentGatt = lock.withLock { gatt == bluetoothGatt }
        if (isRelease) {
            NeoLog.error(logTag(), "$this onConnectionStateChange ${targetDevice?.address} $isRelease" +
                    " gatt=${gatt.hashCode()} valid=$isCurrentGatt" +
                    " status: $status ${BluetoothStateNames.gattStatusName(status)} newState:$newState ${BluetoothStateNames.profileStateName(newState)}")
        } else {
            NeoLog.info(logTag(), "onConnectionStateChange ${targetDevice?.address} gatt=${gatt.hashCode()} valid=$isCurrentGatt" +
                    " status: $status ${BluetoothStateNames.gattStatusName(status)} newState:$newState ${BluetoothStateNames.profileStateName(newState)}")
        }

        if (isRelease) return

        if (!isCurrentGatt) {
            NeoLog.warn(logTag(), "onConnectionStateChange: ignore stale gatt callback, gatt=${gatt.hashCode()}")
            return
        }

        // Stored before dispatch so that the recovery code reads the status of this very event.
        this.status = status
        currState = newState

        if (status == BluetoothGatt.GATT_SUCCESS) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> handleStateConnected()
                BluetoothProfile.STATE_DISCONNECTED -> handleDisconnected()
                // A system-reported connect attempt moves IDLE to CONNECTING directly and tells
                // the client code 1.
                BluetoothProfile.STATE_CONNECTING -> {
                    lock.withLock {
                        if (gattState == GattState.IDLE) {
                            gattState = GattState.CONNECTING
                        }
                    }
                    isConned.set(false)
                    setConnectState(1)
                }
                // A system-reported disconnect moves only CONNECTED or READY to DISCONNECTING and
                // tells the client code 5.
                BluetoothProfile.STATE_DISCONNECTING -> {
                    lock.withLock {
                        if (gattState in setOf(GattState.CONNECTED, GattState.READY)) {
                            gattState = GattState.DISCONNECTING
                        }
                    }
                    isConned.set(false)
                    setConnectState(5)
                }
                else -> {}
            }
        } else {
            // refreshGatt is invoked while the log message is built, so the current gatt is
            // refreshed on every error status before error handling.
            NeoLog.info(logTag(), "onConnectionStateChange status[$status]  refresh_[${getGatt()?.let { refreshGatt(it) }}]")
            handleConnectionError(status)
        }
    }

    /**
     * Logs the new connection parameters only.
     */
    override fun onConnectionUpdated(gatt: BluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int) {
        NeoLog.debug(logTag(), ".+ interval $interval latency $latency timeout $timeout")

    }


    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorRead(gatt, descriptor, status)
        NeoLog.debug(logTag(), "onDescriptorRead " + HexUtils.toHexString(descriptor.value))
    }

    /**
     * Ignores callbacks from gatts other than the current one. Otherwise it logs the descriptor
     * write in three steps and logs failures as warnings, without any recovery.
     */
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        
        if (gatt != gattRef().get()) {
            NeoLog.warn(logTag(), "onDescriptorWrite: ignore stale gatt callback, gatt=${System.identityHashCode(gatt)} current=${System.identityHashCode(gattRef().get())}")
            return
        }

        val gattId = System.identityHashCode(gatt)
        val deviceAddr = gatt.device?.address ?: "null"
        val descriptorValue = descriptor.value
        val descriptorUuid = descriptor.uuid?.toString() ?: "null"
        val characteristicUuid = descriptor.characteristic?.uuid?.toString() ?: "null"

        NeoLog.debug(logTag(), "onDescriptorWrite: step 1/3 - callback received, " +
            "gatt=${gattId}, device=${deviceAddr}, status=$status ${BluetoothStateNames.gattStatusName(status)}")
        NeoLog.debug(logTag(), "onDescriptorWrite: step 2/3 - descriptor uuid=${descriptorUuid}, char uuid=${characteristicUuid}")
        NeoLog.debug(logTag(), "onDescriptorWrite: step 3/3 - value=${HexUtils.toHexString(descriptorValue)}, length=${descriptorValue?.size ?: 0}")

        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), "onDescriptorWrite failed: status=$status ${BluetoothStateNames.gattStatusName(status)}, descriptor=${descriptorUuid}, " +
                "valueLength=${descriptorValue?.size ?: 0}, gatt=${gattId}. This is typically a non-critical error and notification may still work normally.")
        }
    }

    /**
     * Hook for subclasses. The default only logs.
     */
    open fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        NeoLog.info(logTag(), "onGameKeyChange")

    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        NeoLog.debug(logTag(), "onMtuChanged mtu $mtu status $status")
        super.onMtuChanged(gatt, mtu, status)
    }

    override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        NeoLog.debug(logTag(), "onPhyRead txPhy $txPhy rxPhy $rxPhy status $status")
        super.onPhyRead(gatt, txPhy, rxPhy, status)
    }

    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        NeoLog.debug(logTag(), "onPhyUpdate txPhy $txPhy rxPhy $rxPhy status $status")
        super.onPhyUpdate(gatt, txPhy, rxPhy, status)
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        NeoLog.debug(logTag(), "onReadRemoteRssi rssi $rssi status $status")
        super.onReadRemoteRssi(gatt, rssi, status)
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
        NeoLog.debug(logTag(), "onReliableWriteCompleted status $status")
        super.onReliableWriteCompleted(gatt, status)
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)

        // Done before the stale check, so any discovery result stops the pending timeout.
        mainHandler.removeMessages(MSG_DISCOVERY_TIMEOUT)
        NeoLog.info(logTag(), "Service discovery completed, timeout check cancelled")
        isDiscoveringServices.set(false)

        if (gatt != gattRef().get()) {
            NeoLog.warn(logTag(), "onServicesDiscovered: ignore stale gatt callback, gatt=${gatt.hashCode()} current=${gattRef().get()?.hashCode()}")
            return
        }

        NeoLog.info(logTag(), "${targetDevice?.address ?: ""} onServicesDiscovered status[$status]")
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.info(logTag(), "onServicesDiscovered status[$status] err")
            this.onConnectStateFailed()
            return
        }

        // The node tree is built before buildServiceAndCharacter, so gattNode is already set while
        // the subclass builds its services.
        gattNode = buildGattNode(targetDevice?.address ?: "", gatt)

        val isBuildServiceSuccess = buildServiceAndCharacter(gatt, status)
        NeoLog.info(logTag(), "${targetDevice?.address ?: ""} onServicesDiscovered buildService [${isBuildServiceSuccess}]")

        if (isBuildServiceSuccess) {
            serviceFailCount.set(0)
            onServicesDiscoveredSuccess()
        } else {
            NeoLog.error(logTag(), "onServicesDiscovered buildService failed, triggering full reconnect immediately")
            // -1 is in needFullReconnectErrors, so a failed build rebuilds the link instead of
            // calling connect() on the same gatt.
            this.status = -1
            onConnectStateFailed()
        }
    }

    /** The connect attempt outlasted WAIT_CONN_TIME; called before the link is reported down. */
    protected open fun onConnectTimeout() {}

    /**
     * Hook called after a successful service build. The default marks the link connected, and
     * subclasses may delay that.
     */
    open fun onServicesDiscoveredSuccess() {
        notifyConnected()
    }

    /**
     * Wraps the current bluetoothGatt in a new AtomicReference on each call, read without taking
     * lock. Each call returns a different reference.
     */
    protected fun gattRef(): AtomicReference<BluetoothGatt?> {
        return AtomicReference(bluetoothGatt)
    }

    /**
     * Logs the old and new address, then replaces the target used for scanning and notifications.
     */
    protected fun setCurrentDevice(device: BluetoothDevice?) {
        NeoLog.info(logTag(), "currDevice [${targetDevice?.address}]] to ${device?.address}")
        targetDevice = device
    }


    protected open fun setTag(e: String) {
        tag = e
    }

    /**
     * Records the disconnect time for the connect cooldown, then tears down according to the code.
     * Code 2 forces a full disconnect and clears recovery. Codes 1 and 4 close at once and set
     * IDLE. Any other code closes on the UI thread through transitionTo.
     */
    open fun notifyDisconnect(status: Int) {
        NeoLog.info(logTag(), "notifyDisconnect: code=$status, currentState=${currentGattState()}")

        lastDisconnectTime = System.currentTimeMillis()

        when (status) {
            2 -> {
                this.disconnect(true)
                setConnectState(3)
                isTryConning.set(false)
                forceStop.set(false)
                connecting.set(false)
                mainHandler.removeMessages(MSG_AUTO_CONNECT)

                ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            }
            // The gatt is closed and IDLE set directly under lock, without waiting for a system
            // callback.
            1, 4 -> {
                lock.withLock {
                    if (gattState != GattState.IDLE) {
                        closeGattInternal()
                        gattState = GattState.IDLE
                    }
                }
                setConnectState(3)
                mainHandler.removeMessages(MSG_AUTO_CONNECT)
                isTryConning.set(false)
                isConned.set(false)

                ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")
            }
            else -> {
                // transitionTo(IDLE) succeeds only from DISCONNECTING or ERROR here, because
                // CLOSING is excluded. From CONNECTING, CONNECTED or READY the gatt is closed but
                // the state is left unchanged.
                lock.withLock {
                    if (gattState !in setOf(GattState.IDLE, GattState.CLOSING)) {
                        runOnUiThread { 
                            closeGattInternal()
                            transitionTo(GattState.IDLE)
                        }
                    }
                }
                setConnectState(3)
                isTryConning.set(false)

                ConnectEventNotifier().notifyDisconnected(targetDevice?.address ?: "")

                // || short-circuits. When forceStop was set, connecting is not cleared. The
                // connect timeout is cancelled if either flag was set.
                if (forceStop.getAndSet(false) || connecting.getAndSet(false)) {
                    mainHandler.removeMessages(MSG_AUTO_CONNECT)
                }
            }
        }
    }
    
    protected fun getAppContextRef(): Context? {
        return appContext
    }

    private fun closeGatt() {
        closeGattInternal()
    }

    /**
     * Forwards the code to the client. This class uses 0 on connect, 1 when a connect starts, 3 on
     * failure or disconnect, and 5 on disconnecting. Nothing is forwarded when no client is set.
     */
    fun setConnectState(i: Int) {
        NeoLog.debug(logTag(), "setConnectState stateConnected:$i ")
        mBluetoothClient?.changeConnectState(i)
    }

     /**
      * isRelease is set first, so pending handler messages and callbacks that check it stop
      * acting. The client and device are then dropped, everything is closed, and the work thread
      * is quit.
      */
     fun release() {
         NeoLog.info(logTag(), "release ${targetDevice?.address} " + this + " ")
         isRelease = true
         setCurrentDevice(null)
         mBluetoothClient = null
         clearResource()
         quitWorkThread()
    }

     /**
      * Releases the node tree and clears it. getBleServices then throws until the next discovery
      * builds a new one.
      */
     open fun releaseService() {
         NeoLog.info(logTag(), "release service")
        gattNode?.release()
        gattNode = null
    }
     /**
      * Stops the scan, drops all queued work, closes the gatt and resets state and flags. All of
      * this runs under lock except the connected flags. Subclasses may extend it.
      */
     protected open fun clearResource() {
        NeoLog.error(logTag(), "clearResource: start")

        lock.withLock {
            stopScanForReconnect()
            removeAllTask()
            workHandler.removeCallbacksAndMessages(null)
            mainHandler.removeCallbacksAndMessages(null)

            val gatt = bluetoothGatt
            bluetoothGatt = null
            if (gatt != null) {
                gatt.close()
            }

            gattState = GattState.IDLE

            releaseService()

            forceStop.set(false)
            isTryConning.set(false)
            writeRetryCount.set(0)
            pendingCharacteristic = null
            pendingWriteValue = null
        }

        isConned.set(false)
        if (currState != BluetoothProfile.STATE_DISCONNECTED) {
            currState = BluetoothProfile.STATE_DISCONNECTED
        }
        NeoLog.info(logTag(), "clearResource: completed, state reset to IDLE")
    }



    /**
     * Hook called right after a new gatt is created and stored. The default does nothing.
     */
    open fun doHandleGatt() {}

    /**
     * Builds a tree of the gatt's services and their characteristics, with each node linked to its
     * parent and keyed by UUID string. A gatt with no services gives an empty node.
     */
    protected fun buildGattNode(
        address: String,
        gatt: BluetoothGatt
    ): GattNode {
        val node = GattNode(address, gatt)
        gatt.services.forEach { service ->
            val serviceNode = GattServiceNode(node, service.uuid.toString(), service)
            node.addService(serviceNode)
            service.characteristics.forEach { characteristic ->
                serviceNode.addCharacteristic(
                    GattCharacteristicNode(
                        serviceNode,
                        characteristic.uuid.toString(),
                        characteristic
                    )
                )
            }
        }
        return node
    }

    protected open fun logTag(): String {
        return tag
    }

    /**
     * Scan callback used for reconnecting. It holds the processor and the address to wait for.
     */
    @SuppressLint("MissingPermission")
    internal class TargetScanCallback(
        private val processor: BLEProcessor,
        private val targetAddress: String
    ) : ScanCallback() {

        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The filter already limits results to this address. The check is repeated so only the
            // target device triggers a reconnect, and the scan is stopped before connecting.
            if (result.device.address == targetAddress) {
                NeoLog.info(processor.logTag(), "scan found device, stop scan and connect")
                processor.stopScanForReconnect()

                val context = processor.appContext
                if (context != null) {
                    NeoLog.info(processor.logTag(), "executing connectGatt for device")
                    // Connects as a fresh request with autoConnect false. This resets the retry
                    // and backoff counters and respects the cooldown.
                    processor.connectGatt(context, false, result.device)
                } else {
                    NeoLog.error(processor.logTag(), "scanResult: context is null, cannot reconnect")
                }
            }
        }

        /**
         * A failed scan ends automatic reconnection: the scan claim and flags are cleared and the
         * link is reported down with code 2.
         */
        override fun onScanFailed(errorCode: Int) {
            NeoLog.error(processor.logTag(), "scan failed, error code=$errorCode, notify disconnect")
            processor.stopScanForReconnect()
            processor.isTryConning.set(false)
            processor.isConned.set(false)
            processor.notifyDisconnect(2)
            ConnectEventNotifier().notifyDisconnected(processor.targetDevice?.address ?: "")
        }
    }

}
