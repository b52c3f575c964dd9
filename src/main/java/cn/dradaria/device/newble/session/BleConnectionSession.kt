/*
 * Keeps one BLE device session: connect() builds a RecoveryController whose listener callbacks are
 * mirrored into the state flow, the session id and the GattNodeHolder, and characteristic reads
 * and writes are sent one at a time through a queue. A command leaves the queue and issues one
 * GATT call, and the next command starts only after the controller reports onStepCompleted or a
 * failure path schedules a retry or skip on the main-looper handler. The gatt used by the queue
 * comes from the holder stored in onConnected and is cleared on disconnect, failure or release.
 * disconnect() and release() cancel the pending step, empty the queue and stop the controller.
 */
package cn.dradaria.device.newble.session

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.newble.recovery.RecoveryController
import cn.dradaria.device.newble.recovery.RecoveryLevel
import cn.dradaria.device.newble.recovery.RecoveryListener
import cn.dradaria.device.newble.recovery.RetryPolicy
import cn.dradaria.device.newble.recovery.SuccessRecoveryLevel
import cn.dradaria.device.newble.scan.ReconnectScanner
import cn.dradaria.neostore.ContextHolder
import gatt.GattNodeHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import gattnode.GattNode
import gattnode.GattServiceNode

/**
 * BLE 设备连接会话主类
 *
 * 整合扫描重连、连接、恢复、指令队列等核心功能
 */
class BleConnectionSession {

    /**
     * Timings for the queue: skips and drops wait DEFAULT_DELAY_MS (200 ms), a completed step
     * waits 200 / 20 = 10 ms, and MAX_RETRIES = 2 allows three attempts per task in total.
     */
    companion object {
        private const val TAG = "BleConnectionSession"

        /** 默认延迟时间（毫秒） */
        private const val DEFAULT_DELAY_MS = 200L

        /** 重试延迟时间（毫秒） */
        private const val RETRY_DELAY_MS = 200L

        /** 最大重试次数 */
        private const val MAX_RETRIES = 2
    }

    private val context: Context = ContextHolder.getAppContext()
    /**
     * Starts Disconnected, goes Idle while the controller works, then Connected or Failed, and
     * returns to Disconnected on disconnect.
     */
    private val mutableState = MutableStateFlow<SessionState>(SessionState.Disconnected)
    val state: StateFlow<SessionState> = mutableState.asStateFlow()

    /**
     * FIFO of pending commands; processNextCommand takes from index 0, and retries go back to
     * index 0 so a failing task stays ahead of later ones.
     */
    private val commandQueue = mutableListOf<CommandTask>()

    /**
     * Every scheduled queue step runs on the main looper, whatever thread enqueued the command.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var recoveryController: RecoveryController? = null
    private var gattNodeHolder: GattNodeHolder? = null

    /**
     * 特征值变化回调，由外部设置
     */
    var characteristicCallback: ((BluetoothGatt, BluetoothGattCharacteristic, ByteArray?) -> Unit)? = null

    /**
     * True from the moment a GATT call is issued until onRetryFired clears it, so enqueueCommand
     * starts the queue itself only when no operation is in flight.
     */
    private var busy = false
    /**
     * Holds the single scheduled queue step, so it can be cancelled by scheduleNext, disconnect or
     * release.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Blocks a second connect() until onConnected, onDisconnected, onFailed, disconnect or release
     * clears it.
     */
    @Volatile
    private var connecting = false
    /**
     * Set to 1 by connect, raised by scan reconnects, overwritten by each scheduled attempt number
     * and reset to 0 on teardown.
     */
    private var retryCount = 0
    /**
     * Updated from the id passed to most listener callbacks; cleared on disconnect and release.
     */
    var sessionId: String? = null
        private set
    /**
     * Set by disconnect and release, cleared by connect; onFailed reads it to ignore failures
     * after a user disconnect.
     */
    @Volatile
    private var released = false

    /**
     * 标记当前命令完成，调度下一条命令
     */
    private fun onCommandCompleted() {
        NeoLog.info(TAG, "onCommandCompleted, schedule next with low delay")
        // 200 / 20 gives a 10 ms gap; busy stays true until that step fires.
        scheduleNext(DEFAULT_DELAY_MS / 20)
    }

    /**
     * 加入指令队列
     */
    private fun enqueueCommand(task: CommandTask) {
        // A task with no data is a read; writes log their bytes as lowercase hex.
        val type = if (task.data != null) "write" else "read"
        val info = task.data?.let { data ->
            "dataSize=${data.size}, hex=${data.joinToString("") { "%02x".format(it) }}"
        } ?: "no data"
        NeoLog.info(TAG, "enqueueCommand: uuid=${task.characteristic.uuid}, type=$type, $info, queueSize=${commandQueue.size}")
        commandQueue.add(task)
        // When busy, the task only waits; the pending scheduled step will pick it up later.
        if (!busy) {
            processNextCommand()
        }
    }

    /**
     * 调度下一条命令
     */
    private fun scheduleNext(delayMs: Long = DEFAULT_DELAY_MS) {
        // Cancelling the earlier runnable first means only the latest scheduled step ever runs
        // processNextCommand.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        val runnable = Runnable { onRetryFired() }
        pendingRunnable = runnable
        mainHandler.postDelayed(runnable, delayMs)
    }

    /**
     * 重试触发后 并开始下一条队列中的指令
     */
    private fun onRetryFired() {
        pendingRunnable = null
        // busy must be cleared here, because processNextCommand is also the entry point that sets
        // it again.
        busy = false
        processNextCommand()
    }

    /**
     * 取队列头第一条指令调用读写去发送
     */
    private fun processNextCommand() {
        // An empty queue ends the chain; nothing runs again until the next enqueueCommand.
        if (commandQueue.isEmpty()) {
            busy = false
            return
        }
        busy = true
        val task = commandQueue.removeAt(0)
        val gatt = gattNodeHolder?.gattNode?.gatt
        // With no gatt the task is dropped, not retried, and each later task is dropped the same
        // way 200 ms apart, so three queued tasks drain in about 600 ms.
        if (gatt == null) {
            NeoLog.warn(TAG, "processNextCommand: gatt is null, skip task")
            scheduleNext()
            return
        }
        if (task.data != null) {
            // The value is put on the characteristic before writeCharacteristic(characteristic)
            // sends it. On success nothing is scheduled, so the queue waits for onStepCompleted.
            task.characteristic.value = task.data
            val success = gatt.writeCharacteristic(task.characteristic)
            if (!success) {
                NeoLog.warn(TAG, "processNextCommand: writeCharacteristic failed, uuid=${task.characteristic.uuid}, retryCount=${task.retryCount}")
                // retryCount goes 0 to 1 to 2. A third failure, at retryCount 2, drops the task,
                // so it gets three attempts 200 ms apart.
                if (task.retryCount < MAX_RETRIES) {
                    task.retryCount++
                    commandQueue.add(0, task)
                    scheduleNext(RETRY_DELAY_MS)
                } else {
                    NeoLog.error(TAG, "processNextCommand: writeCharacteristic max retry exceeded, drop task")
                    scheduleNext()
                }
            }
        } else {
            // Same flow as the write branch: a read that starts waits for onStepCompleted, and a
            // failed start is retried up to MAX_RETRIES times.
            val success = gatt.readCharacteristic(task.characteristic)
            if (!success) {
                NeoLog.warn(TAG, "processNextCommand: readCharacteristic failed, uuid=${task.characteristic.uuid}, retryCount=${task.retryCount}")
                if (task.retryCount < MAX_RETRIES) {
                    task.retryCount++
                    commandQueue.add(0, task)
                    scheduleNext(RETRY_DELAY_MS)
                } else {
                    NeoLog.error(TAG, "processNextCommand: readCharacteristic max retry exceeded, drop task")
                    scheduleNext()
                }
            }
        }
    }

    /**
     * 释放
     */
    fun release() {
        NeoLog.info(TAG, "release")
        // released is set before the controller is stopped, so onFailed can ignore late failures
        // once the state is Disconnected. The steps are the same as in disconnect.
        released = true
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        busy = false
        commandQueue.clear()
        stopConnecting()
        connecting = false
        retryCount = 0
        sessionId = null
        gattNodeHolder = null
        mutableState.value = SessionState.Disconnected

    }

    /**
     * 写入特征值
     * @return true
     */
    fun writeCharacteristic(
        gattCharacteristic: BluetoothGattCharacteristic,
        data: ByteArray
    ): Boolean {
        // The return value only means the command was queued; GATT success or failure is never
        // reported to the caller.
        val hexData = data.joinToString("") { "%02x".format(it) }
        NeoLog.info(TAG, "writeCharacteristic: uuid=${gattCharacteristic.uuid}, dataSize=${data.size}, hex=$hexData")
        enqueueCommand(CommandTask(gattCharacteristic, data))
        return true
    }

    /**
     * 连接方法 启动扫描重连控制器等等
     * @param retryPolicy 重连策略
     * @return 已在连接中时返回 false，否则返回 true
     */
    fun connect(
        device: BluetoothDevice,
        retryPolicy: RetryPolicy,
        onConnectedCallback: (GattNodeHolder) -> Unit
    ): Boolean {
        // A call while a connection attempt runs is refused and leaves the current controller in
        // place.
        if (connecting) {
            NeoLog.warn(TAG, "connect: already in progress, skip")
            return false
        }
        connecting = true
        retryCount = 1
        released = false
        NeoLog.info(TAG, "connect: address=${device.address}, retryPolicy=$retryPolicy")
        // Any previous controller is stopped and discarded before a new scanner and controller are
        // created.
        stopConnecting()
        val scanner = ReconnectScanner()
        recoveryController = RecoveryController(context, retryPolicy, scanner).apply {
            setListener(object : RecoveryListener {
                override fun onConnectStart(sessionId: String?) {
                    NeoLog.info(TAG, "onConnectStart: sessionId=$sessionId")
                    this@BleConnectionSession.sessionId = sessionId
                }

                override fun onConnected(
                    services: GattNodeHolder,
                    sessionId: String?,
                    totalAttempts: Int, l2Attempts: Int, l3Attempts: Int, l4Attempts: Int,
                    recoveryLevel: SuccessRecoveryLevel
                ) {
                    NeoLog.info(TAG, "onConnected: services=$services, totalAttempts=$totalAttempts, l2=$l2Attempts, l3=$l3Attempts, l4=$l4Attempts, recoveryLevel=$recoveryLevel, sessionId=$sessionId")
                    this@BleConnectionSession.sessionId = sessionId
                    // The holder is stored before the state changes and before the callback runs,
                    // so commands queued from either path find a gatt.
                    connecting = false
                    gattNodeHolder = services
                    mutableState.value = SessionState.Connected(
                        services,
                        attemptCount = totalAttempts,
                        level2AttemptCount = l2Attempts,
                        level3AttemptCount = l3Attempts,
                        level4AttemptCount = l4Attempts,
                        recoveryLevel = recoveryLevel
                    )
                    onConnectedCallback(services)
                }

                override fun onEnteringScanReconnect(
                    sessionId: String?
                ) {
                    NeoLog.info(TAG, "onEnteringScanReconnect: sessionId=$sessionId")
                    this@BleConnectionSession.sessionId = sessionId
                    // Each entry into scan reconnect counts as one more attempt and shows the
                    // session as Idle, not Disconnected.
                    retryCount++
                    mutableState.value = SessionState.Idle
                }

                override fun onRetryScheduled(
                    attempt: Int,
                    delayMs: Long,
                    level: RecoveryLevel,
                    sessionId: String?
                ) {
                    NeoLog.info(TAG, "onRetryScheduled: attempt=$attempt, delayMs=$delayMs, level=$level, sessionId=$sessionId")
                    this@BleConnectionSession.sessionId = sessionId
                    // The attempt number from the controller replaces the local count.
                    retryCount = attempt
                    mutableState.value = SessionState.Idle
                }

                override fun onDisconnected(sessionId: String?) {
                    NeoLog.info(TAG, "onDisconnected: sessionId=$sessionId")
                    this@BleConnectionSession.sessionId = sessionId
                    connecting = false
                    // Unlike onFailed, this keeps the controller and the command queue; only the
                    // gatt and the state are cleared.
                    gattNodeHolder = null
                    mutableState.value = SessionState.Disconnected
                }

                override fun onFailed(
                    attempts: Int,
                    message: String,
                    status: String?,
                    sessionId: String?,
                    l2Attempts: Int,
                    l3Attempts: Int,
                    l4Attempts: Int,
                    failErrorCode: Int?,
                    failStage: String?
                ) {
                    NeoLog.warn(TAG, "onFailed: attempts=$attempts, l2=$l2Attempts, l3=$l3Attempts, l4=$l4Attempts, message=$message, status=$status, sessionId=$sessionId, failErrorCode=$failErrorCode, failStage=$failStage")
                    // 若用户已主动断开，忽略后续 Failed 回调，保持 Disconnected 状态
                    if (mutableState.value is SessionState.Disconnected && released) {
                        NeoLog.warn(TAG, "onFailed ignored: already disconnected by user")
                        return
                    }
                    this@BleConnectionSession.sessionId = sessionId
                    connecting = false
                    // Failure is final for this session: the controller is stopped and dropped, so
                    // a new connect() is needed.
                    recoveryController?.stop()
                    recoveryController = null
                    gattNodeHolder = null
                    mutableState.value = SessionState.Failed(
                        message,
                        attemptCount = attempts,
                        status = status,
                        level2AttemptCount = l2Attempts,
                        level3AttemptCount = l3Attempts,
                        level4AttemptCount = l4Attempts,
                        failErrorCode = failErrorCode,
                        failStage = failStage
                    )
                }

                override fun onScanReconnectResult(
                    scanFound: Boolean,
                    scanReconnectStartTime: Long?,
                    currentTotalAttemptCount: Int,
                    currentLevel4AttemptCount: Int,
                    sessionId: String?,
                    scanEndReason: String,
                    scanErrorCode: Int,
                    scanDurationMs: Long
                ) {
                    NeoLog.info(TAG, "onScanReconnectResult: scanFound=$scanFound, time=$scanReconnectStartTime, code=$currentTotalAttemptCount, l4=$currentLevel4AttemptCount, sessionId=$sessionId, scanEndReason=$scanEndReason, scanErrorCode=$scanErrorCode, scanDurationMs=$scanDurationMs")
                    this@BleConnectionSession.sessionId = sessionId
                    // Scan outcome is forwarded with the device address captured when connect was
                    // called.
                    DeviceEventReporter.reportScanReconnectResult(device.address, scanFound, scanReconnectStartTime, currentTotalAttemptCount, currentLevel4AttemptCount, sessionId, scanEndReason, scanErrorCode, scanDurationMs)
                }

                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic,
                    data: ByteArray,
                    sId: String?
                ) {
                    // Notification data goes straight to the outside callback; the session id is
                    // not used.
                    characteristicCallback?.invoke(gatt, characteristic, data)
                }

                override fun onStepCompleted(sId: String?) {
                    // Each completed controller step advances the command queue.
                    onCommandCompleted()
                }
            })
        }
        recoveryController?.start(device)
        // Idle marks that a connection attempt is in progress.
        mutableState.value = SessionState.Idle
        NeoLog.info(TAG, "connect: controller started")
        return true
    }

    /**
     * 停止连接 释放恢复控制器后清除
     */
    private fun stopConnecting() {
        NeoLog.info(TAG, "stopConnect")
        // Stopping the controller and dropping the holder makes getGatt, findService and the queue
        // see no gatt.
        recoveryController?.stop()
        recoveryController = null
        gattNodeHolder = null
    }

    /**
     * 关闭连接
     */
    fun disconnect() {
        NeoLog.info(TAG, "disconnect")
        // Same teardown as release; any queued commands are discarded, not sent.
        released = true
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        busy = false
        commandQueue.clear()
        stopConnecting()
        connecting = false
        retryCount = 0
        sessionId = null
        gattNodeHolder = null
        mutableState.value = SessionState.Disconnected
    }

    /**
     * 获取 GATT
     * @return gatt
     */
    fun getGatt(): BluetoothGatt? {
        // Null whenever no onConnected has stored a holder since the last teardown.
        return gattNodeHolder?.gattNode?.gatt
    }

    /**
     * 查找服务
     * @return service
     */
    fun findService(uuid: String): BluetoothGattService? {
        // Null when not connected or when the service node for that uuid is not found.
        return gattNodeHolder?.gattNode?.findServiceNode(uuid)?.service
    }

    /**
     * 判断是否连接
     * @return boolean
     */
    fun isConnected(): Boolean {
        // Only the Connected state counts; Idle during a reconnect returns false.
        return mutableState.value is SessionState.Connected
    }

    /**
     * 读取特征值
     */
    fun readCharacteristic(
        gattCharacteristic: BluetoothGattCharacteristic
    ): Boolean {
        NeoLog.info(TAG, "readCharacteristic: uuid=${gattCharacteristic.uuid}")
        // A null data field marks the task as a read for processNextCommand.
        enqueueCommand(CommandTask(gattCharacteristic, null))
        return true
    }

    /**
     * 指令任务内部类
     */
    private data class CommandTask(
        val characteristic: BluetoothGattCharacteristic,
        val data: ByteArray?,
        var retryCount: Int = 0
    )
}
