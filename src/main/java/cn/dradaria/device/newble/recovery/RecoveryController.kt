/*
 * Drives one BLE connection session through rising recovery levels: a reconnect on the existing
 * GATT (L2), a tear-down and rebuild of the connection (L3), and a scan for the device followed by
 * a fresh connect (L4). Public calls and every GATT and scan callback are posted onto one private
 * HandlerThread, so counters and flags are read and changed serially on that thread. Errors from
 * the connection go into handleError, which picks the level, counts the attempt, and either
 * schedules the next step or reports failure. A session runs from startConnect until success, a
 * terminal failure or stopConnect. The terminated flag and the generation counter make callbacks
 * and delayed tasks from an earlier step or session return early. The listener's onConnected and
 * onFailed pass through runOnce, so at most one of them fires each time it is re-armed.
 */
package cn.dradaria.device.newble.recovery

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.gatt.DeviceGattConnection
import cn.dradaria.device.newble.gatt.GattCallback
import cn.dradaria.device.newble.scan.ReconnectScanner
import cn.dradaria.device.newble.scan.ScanCallback2
import gatt.GattNodeHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Takes retry limits and delays from policy and uses scanManager only for L4; the listener is
 * optional, and each event is skipped while it is null.
 */
class RecoveryController(
    private val context: Context,
    private val policy: RetryPolicy,
    private val scanManager: ReconnectScanner
) {

    companion object {
        const val TAG = "RecoveryController"
        /**
         * Delay after an accepted L2 reconnect before onL2Timeout checks whether the connection is
         * still Connecting and escalates to L3.
         */
        const val L2_TIMEOUT_MS = 5000L
    }

    // =======================
    // State
    // =======================
    var sessionId: String? = null
        private set
    /**
     * Per-level attempt counters; resetCounters clears these three after a successful connect or
     * on stop, while totalAttempts is cleared only by startConnect and so counts every
     * attemptConnect call in the session.
     */
    private var l2Attempts = 0
    private var l3Attempts = 0
    private var l4Attempts = 0
    private var totalAttempts = 0
    /**
     * Bumped by cancelRetry and by scheduleL3Rebuild; a rebuild task captures the value when
     * scheduled and runs its stages only while it still matches, so any later cancel or reschedule
     * turns it into a no-op.
     */
    private var generation = 0

    /**
     * True from startConnect until stopConnect; startConnect uses it to ignore a second connect,
     * and the later rebuild stages check it before touching the connection.
     */
    @Volatile
    private var active = false

    /**
     * Set by stopConnect and cleared by startConnect; while set, onDisconnected forwards the event
     * to the listener but starts no recovery.
     */
    @Volatile
    private var stoppedByUser = false

    /**
     * True while an L4 scan runs, so disconnect callbacks from the connection closed on entering
     * L4 do not start an L3 rebuild.
     */
    @Volatile
    private var inL4Scan = false

    /**
     * Reason from the latest onScanEnded, read by onScanError; cleared on each L4 entry so a
     * reason from an earlier scan is not reused.
     */
    private var lastScanEndReason: String? = null

    /**
     * Once true, callbacks, queued tasks and handleError return early; set by stopConnect and by
     * every terminal failure, cleared by startConnect.
     */
    private var terminated = false

    /**
     * The current connection; each step that replaces it first releases the old one.
     */
    private var gattConnection: DeviceGattConnection? = null
    /**
     * First stage of a scheduled L3 rebuild, kept so cancelRetry can remove it from the handler
     * queue.
     */
    private var pendingRetry: Runnable? = null

    // =======================
    // Thread model（单线程模型保证串行）
    // =======================
    private val handlerThread = HandlerThread(TAG).apply { start() }
    /**
     * Every state change runs on this looper; the public methods only post work to it.
     */
    private val handler = Handler(handlerThread.looper)

    var listener: cn.dradaria.device.newble.recovery.RecoveryListener? = null

    /**
     * Set false by startConnect and on each unexpected disconnect; runOnce flips it to true, so
     * after one onConnected or onFailed report further ones are dropped until it is set false
     * again.
     */
    private val invoked = AtomicBoolean(false)


    /**
     * Posts the start so it runs on the handler thread, where a call during an active session is
     * ignored.
     */
    fun connect(device: BluetoothDevice) {
        handler.post { startConnect(device) }
    }

    fun stop() {
        handler.post { stopConnect() }
    }

    /**
     * Stops the session, then quits the looper with quitSafely, which runs messages already due
     * and drops delayed ones such as pending rebuild stages or L2 timeouts; work posted after that
     * is not run.
     */
    fun release() {
        handler.post {
            NeoLog.info(TAG, "${logTag()} release")
            stopConnect()
            handlerThread.quitSafely()
        }
    }

    /**
     * Clears leftover state through stopConnect first, which also sets terminated and
     * stoppedByUser, then clears both flags and re-arms runOnce for a fresh session with a new
     * random sessionId.
     */
    private fun startConnect(device: BluetoothDevice) {
        if (active) {
            NeoLog.warn(TAG, "${logTag()} startConnect: already active, skip")
            return
        }
        NeoLog.info(TAG, "${logTag()} startConnect: address=${device.address}, policy=$policy")
        stopConnect()
        active = true
        stoppedByUser = false
        l2Attempts = 0
        l3Attempts = 0
        l4Attempts = 0
        totalAttempts = 0
        sessionId = UUID.randomUUID().toString()
        invoked.set(false)
        terminated = false
        NeoLog.info(TAG, "${logTag()} startConnect: sessionId=$sessionId")
        listener?.onSessionStarted(sessionId)
        attemptConnect(device)
    }

    /**
     * Ends the session: cancels the pending rebuild, stops scanning, disconnects and releases the
     * connection, and sets terminated so queued callbacks and delayed steps from this session do
     * nothing.
     */
    private fun stopConnect() {
        NeoLog.info(TAG, "${logTag()} stopConnect: l2Attempts=$l2Attempts, l3Attempts=$l3Attempts, l4Attempts=$l4Attempts, sessionId=$sessionId")
        active = false
        stoppedByUser = true
        inL4Scan = false
        cancelRetry()
        scanManager.stopScan()
        gattConnection?.disconnect()
        gattConnection?.release()
        gattConnection = null
        resetCounters()
        sessionId = null
        terminated = true
    }

    /**
     * Builds a new DeviceGattConnection whose callback is bound to this device; each callback
     * posts to the handler, and most return early once terminated. Called for the first connect,
     * at the end of an L3 rebuild, and when an L4 scan finds the device.
     */
    private fun attemptConnect(device: BluetoothDevice) {
        if (terminated) {
            NeoLog.warn(TAG, "${logTag()} attemptConnect: session already terminated, ignore")
            return
        }
        totalAttempts++
        NeoLog.info(TAG, "${logTag()} attemptConnect: address=${device.address}, totalAttempts=$totalAttempts, releasing old connection=${gattConnection != null}")
        // Releases the previous connection object before the field is overwritten below.
        gattConnection?.release()

        val callback = object : GattCallback {

            override fun onConnected(gatt: GattNodeHolder) {
                handler.post {
                    if (terminated) {
                        NeoLog.warn(TAG, "${logTag()} onConnected: session already terminated, ignore stale callback")
                        return@post
                    }
                    NeoLog.info(TAG, "${logTag()} attemptConnect.onConnected: services ready")
                    // Reports the highest level that needed attempts in this round, e.g.
                    // l2Attempts=2, l3Attempts=1, l4Attempts=0 gives L3; the counts are copied
                    // first because resetCounters clears them next.
                    val recoveryLevel = when {
                        l4Attempts > 0 -> cn.dradaria.device.newble.recovery.SuccessRecoveryLevel.L4
                        l3Attempts > 0 -> cn.dradaria.device.newble.recovery.SuccessRecoveryLevel.L3
                        l2Attempts > 0 -> cn.dradaria.device.newble.recovery.SuccessRecoveryLevel.L2
                        else -> cn.dradaria.device.newble.recovery.SuccessRecoveryLevel.NONE
                    }
                    val successL2 = l2Attempts
                    val successL3 = l3Attempts
                    val successL4 = l4Attempts
                    // 连接成功后再重置计数器（避免报告丢失信息）
                    resetCounters()
                    // totalAttempts is not reset on success, so it reports every connect attempt
                    // since startConnect.
                    runOnce {
                        listener?.onConnected(
                            gatt = gatt,
                            sessionId = sessionId,
                            totalAttempts = totalAttempts,
                            successL2Attempts = successL2,
                            successL3Attempts = successL3,
                            successL4Attempts = successL4,
                            recoveryLevel = recoveryLevel
                        )
                    }
                }
            }

            override fun onDisconnected(status: Int) {
                handler.post {
                    if (terminated) {
                        NeoLog.warn(TAG, "${logTag()} onDisconnected: session already terminated, ignore stale callback")
                        return@post
                    }
                    NeoLog.info(TAG,
                        "${logTag()} attemptConnect.onDisconnected: " +
                                "isStoppedByUser=$stoppedByUser, " +
                                "isInL4Scan=$inL4Scan, " +
                                "errorCode=$status, " +
                                "l4Attempts=$l4Attempts, " +
                                "maxL4Attempts=${policy.maxL4Attempts}"
                    )
                    // The listener hears every disconnect of a live session, including ones that
                    // are then ignored below.
                    listener?.onDisconnected(sessionId)
                    if (!stoppedByUser) {
                        // 若已在 L4 流程，忽略旧连接的断开回调
                        if (inL4Scan) {
                            NeoLog.warn(TAG, "${logTag()} onDisconnected: currently in L4 scan, ignore stale disconnect callback from old connection")
                            return@post
                        }
                        // 已走到 L4，不能再走 L3 rebuild
                        if (l4Attempts > 0 && l4Attempts >= policy.maxL4Attempts) {
                            NeoLog.warn(TAG, "${logTag()} onDisconnected: L4 exhausted, skip L3 rebuild, failed")
                            terminated = true
                            runOnce {
                                listener?.onFailed(
                                    totalAttempts = totalAttempts,
                                    msg = "L4 exhausted, disconnected",
                                    unifiedError = status.toString(),
                                    sessionId = sessionId,
                                    l2Attempts = l2Attempts,
                                    l3Attempts = l3Attempts,
                                    l4Attempts = l4Attempts,
                                    errorCode = status,
                                    recoveryLevel = "L4"
                                )
                            }
                            return@post
                        }
                        // Re-arms runOnce so the recovery started below can report one more
                        // onConnected or onFailed, even if onConnected was already reported for
                        // the connection that dropped.
                        invoked.set(false)
                        // 正常断开（status=0）也要触发重建
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            // 断开错误，触发异常处理流程
                            NeoLog.warn(TAG, "${logTag()} attemptConnect.onDisconnected: unexpected disconnect with error=$status, triggering handleError")
                            handleError(device, status, "Device disconnected unexpectedly with error=$status", RecoveryLevel.L3_REBUILD_CONNECTION)
                        } else {
                            // 正常断开（status==0）
                            NeoLog.warn(TAG, "${logTag()} attemptConnect.onDisconnected: unexpected disconnect, triggering L3 rebuild")
                            // A GATT_SUCCESS status is replaced by this fixed code before L3, so
                            // the L3 path treats it like any code other than GATT_FAILURE:
                            // exponential delay, and escalation to L4 only if the policy lists
                            // this code.
                            val fallbackErrorCode = 8
                            val fallbackMessage = "Device disconnected unexpectedly"
                            val fallbackLevel = RecoveryLevel.L3_REBUILD_CONNECTION
                            handleError(
                                device,
                                fallbackErrorCode,
                                fallbackMessage,
                                fallbackLevel
                            )
                        }
                    }
                }
            }

            // Errors carry the level chosen by DeviceGattConnection and go straight to handleError
            // on the handler thread.
            override fun onError(code: Int, message: String, level: RecoveryLevel) {
                handler.post {
                    if (terminated) {
                        NeoLog.warn(TAG, "${logTag()} onError: session already terminated, ignore stale callback")
                        return@post
                    }
                    NeoLog.warn(TAG, "${logTag()} attemptConnect.onError: code=$code, message=$message, level=$level")
                    handleError(device, code, message, level)
                }
            }

            // Forwarded without the terminated check, tagged with whatever sessionId is current
            // when the post runs.
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                handler.post {
                    listener?.onCharacteristicChanged(gatt, characteristic, value, sessionId)
                }
            }

            override fun onConnecting() {
                handler.post {
                    listener?.onConnecting(sessionId)
                }
            }
        }

        gattConnection = DeviceGattConnection(context, callback, policy)
        val connectResult = gattConnection!!.connect(device)
        NeoLog.info(TAG, "${logTag()} attemptConnect: connect() result=$connectResult")
        if (!connectResult) {
            NeoLog.warn(TAG, "${logTag()} attemptConnect: connect() failed, scheduling L3 rebuild")
            // connect() also reports its failure through onError, whose L3 handling raises
            // l3Attempts and replaces this rebuild, so these retries count toward maxL3Attempts.
            scheduleL3Rebuild(device, policy.baseRetryDelayMs)
        }
    }

    // =======================
    // Core dispatcher
    // =======================
    private fun handleError(device: BluetoothDevice, code: Int, message: String, level: RecoveryLevel) {

        // Dispatches by level: L2 falls back to L3 when its retry is refused, L3 counts and
        // schedules a rebuild or escalates, and L4 scans at once; L1 is only logged.
        if (terminated) {
            NeoLog.warn(TAG, "${logTag()} handleError: session already terminated, ignore error code=$code")
            return
        }

        NeoLog.info(
            TAG,
            "${logTag()} handleError: code=$code, message=$message, level=$level, " +
                    "l2Attempts=$l2Attempts, l3Attempts=$l3Attempts, l4Attempts=$l4Attempts, " +
                    "maxL3Attempts=${policy.maxL3Attempts}"
        )

        when (level) {

            RecoveryLevel.L1_RETRY_OPERATION -> {
                NeoLog.warn(TAG, "${logTag()} Unexpected L1 error in Controller: $code")
                // L1 is not handled here
            }

            // A refused L2 retry re-enters handleError as L3, so it also spends one L3 attempt.
            RecoveryLevel.L2_RETRY_CONNECTION -> {
                if (attemptL2Retry(device, code)) {
                    NeoLog.info(TAG, "${logTag()} handleError: L2 retry accepted")
                    return
                }
                NeoLog.warn(TAG, "${logTag()} handleError: L2 retry failed, fallback to L3")
                handleError(device, code, "L2 failed", RecoveryLevel.L3_REBUILD_CONNECTION)
            }

            RecoveryLevel.L3_REBUILD_CONNECTION -> {
                // Counted before the limit check: with maxL3Attempts=3, errors 1 to 3 schedule
                // rebuilds and the fourth goes to L4 or fails, leaving l3Attempts at 4 in the
                // report.
                l3Attempts++
                NeoLog.info(TAG, "${logTag()} handleError: L3 attempt=$l3Attempts, max=${policy.maxL3Attempts}")
                if (l3Attempts > policy.maxL3Attempts) {
                    // l3Attempts is not reset on entering L4, so when the connection made after an
                    // L4 scan raises an L3 error, the check above passes at once and the
                    // controller escalates again or fails without another rebuild.
                    if (shouldUseL4(code)) {
                        NeoLog.info(TAG, "${logTag()} handleError: L3 exhausted, entering L4")
                        enterScanReconnect(device, code)
                    } else {
                        NeoLog.error(TAG, "${logTag()} handleError: L3 max attempts reached, failed")
                        terminated = true
                        // l4Attempts is above zero here when L4 was already tried in this round
                        // and shouldUseL4 now refuses, so the failure is labelled L4.
                        val recoveryLevel = if (l4Attempts > 0) "L4" else "L3"
                        val errorMsg = if (l4Attempts > 0) {
                            "L4 exhausted, L3 max attempts reached"
                        } else {
                            "L3 max attempts reached"
                        }
                        val normalizedErrorCode = code
                        runOnce {
                            listener?.onFailed(
                                totalAttempts = totalAttempts,
                                msg = errorMsg,
                                unifiedError = normalizedErrorCode.toString(),
                                sessionId = sessionId,
                                l2Attempts = l2Attempts,
                                l3Attempts = l3Attempts,
                                l4Attempts = l4Attempts,
                                errorCode = normalizedErrorCode,
                                recoveryLevel = recoveryLevel
                            )
                        }
                    }
                    return
                }
                // GATT_FAILURE uses the policy's linear delay and every other code its exponential
                // one, both keyed by the attempt number just counted.
                val delay = calculateL3Delay(code, l3Attempts)
                NeoLog.info(TAG, "${logTag()} handleError: scheduling L3 rebuild, delay=$delay")
                scheduleL3Rebuild(device, delay)
            }

            RecoveryLevel.L4_SCAN_RECONNECT -> {
                NeoLog.info(TAG, "${logTag()} handleError: direct L4 scan reconnect")
                enterScanReconnect(device, code)
            }
        }
    }

    // =======================
    // L2
    // =======================
    private fun attemptL2Retry(device: BluetoothDevice, code: Int): Boolean {
        NeoLog.info(TAG, "${logTag()} attemptL2Retry: l2Attempts=$l2Attempts, maxL2Attempts=${policy.maxL2Attempts}, hasGatt=${gattConnection?.gatt != null}")
        // Refuses when L2 attempts are used up or no BluetoothGatt exists; otherwise reconnects
        // the existing GATT object and arms a timeout. A false result makes handleError fall back
        // to L3.
        if (l2Attempts >= policy.maxL2Attempts) {
            NeoLog.warn(TAG, "${logTag()} attemptL2Retry: max L2 attempts reached")
            return false
        }
        val gatt = gattConnection?.gatt ?: run {
            NeoLog.warn(TAG, "${logTag()} attemptL2Retry: no gatt available")
            return false
        }

        NeoLog.info(TAG, "${logTag()} attemptL2Retry: calling gatt.connect(), attempt=${l2Attempts + 1}")
        // Counted before the call, so a retry whose connect() throws or returns false still uses
        // an L2 attempt.
        l2Attempts++

        val result = try {
            gatt.connect()
        } catch (e: Exception) {
            NeoLog.error(TAG, "${logTag()} attemptL2Retry: gatt.connect() exception=${e.message}")
            false
        }

        if (!result) {
            NeoLog.warn(TAG, "${logTag()} attemptL2Retry: gatt.connect() returned false")
            return false
        }

        // This timeout is not stored in pendingRetry, so cancelRetry does not remove it;
        // onL2Timeout relies on its own terminated and state checks instead.
        handler.postDelayed({ onL2Timeout(device, code) }, L2_TIMEOUT_MS)

        return true
    }

    /**
     * Escalates only if the connection is still Connecting after L2_TIMEOUT_MS. A success in
     * between resets l2Attempts to 0, and any other state also stops the escalation.
     */
    private fun onL2Timeout(device: BluetoothDevice, code: Int) {
        if (terminated) {
            NeoLog.warn(TAG, "${logTag()} attemptL2Retry: L2 timeout but session terminated, ignore")
            return
        }
        if (l2Attempts > 0 &&
            gattConnection?.state is DeviceGattConnection.ConnectionState2.Connecting
        ) {
            NeoLog.warn(TAG, "${logTag()} attemptL2Retry: L2 timeout, forcing L3")
            // 触发 L3 前先断开当前连接
            gattConnection?.disconnect()
            handleError(device, code, "L2 timeout", RecoveryLevel.L3_REBUILD_CONNECTION)
        }
    }

    // =======================
    // L3
    // =======================
    private fun calculateL3Delay(code: Int, attempt: Int): Long {
        return if (code == BluetoothGatt.GATT_FAILURE) {
            policy.linearDelayMs(attempt)
        } else {
            policy.exponentialDelayMs(attempt)
        }.also {
            NeoLog.info(TAG, "${logTag()} calculateL3Delay: code=$code, attempt=$attempt, delay=$it")
        }
    }

    /**
     * Removes the queued first stage of a rebuild and bumps generation, which also makes its later
     * stages, already posted with the old value, skip their work.
     */
    private fun cancelRetry() {
        NeoLog.info(TAG, "${logTag()} cancelRetry: hasPending=${pendingRetry != null}")
        pendingRetry?.let { handler.removeCallbacks(it) }
        pendingRetry = null
        generation++
    }

    // =======================
    // L4
    // =======================
    private fun enterScanReconnect(device: BluetoothDevice, entryCode: Int) {
        // Counted at entry, so on the L3 route shouldUseL4 compares the attempts already made
        // against maxL4Attempts: with maxL4Attempts=1, a second entry from L3 is refused.
        l4Attempts++
        inL4Scan = true
        lastScanEndReason = null
        NeoLog.info(TAG, "${logTag()} enterScanReconnect: l4Attempts=$l4Attempts, maxL4Attempts=${policy.maxL4Attempts}, targetAddress=${device.address}, entryCode=$entryCode")
        // Cancels a pending rebuild so it cannot start a connection during the scan, then tears
        // down the old connection before scanning begins.
        cancelRetry()
        // 先停止可能存在的旧扫描
        scanManager.stopScan()
        // 关闭旧连接及 GATT 实例
        gattConnection?.disconnect()
        try {
            gattConnection?.gatt?.close()
            NeoLog.info(TAG, "${logTag()} enterScanReconnect: old gatt closed before scan")
        } catch (e: Exception) {
            NeoLog.warn(TAG, "${logTag()} enterScanReconnect: close old gatt exception: ${e.message}")
        }
        gattConnection?.release()
        gattConnection = null
        listener?.onScanReconnect(sessionId)
        // Scans for the same address; each scan callback posts its handling to the handler thread.
        scanManager.scanForDevice(
            device.address,
            object : ScanCallback2 {
                // On a match, attemptConnect builds a fresh connection; l4Attempts stays set, so a
                // later onConnected reports L4.
                override fun onDeviceFound(device: BluetoothDevice) {
                    handler.post {
                        if (terminated) {
                            NeoLog.warn(TAG, "${logTag()} onDeviceFound: session already terminated, ignore stale callback")
                            return@post
                        }
                        NeoLog.info(TAG, "${logTag()} enterScanReconnect: device found, address=${device.address}")
                        inL4Scan = false
                        attemptConnect(device)
                    }
                }

                override fun onScanEnded(
                    found: Boolean,
                    timeMs: Long?,
                    reason: String,
                    scanErrorCode: Int,
                    scanDurationMs: Long
                ) {
                    // Runs without the terminated check, so the listener still gets the scan
                    // result. onScanError reads the stored reason, so the Bluetooth-off mapping
                    // applies only when this callback was handled first.
                    handler.post {
                        inL4Scan = false
                        // 保存 scanEndReason 供 onScanError 使用
                        lastScanEndReason = reason
                        if (found) {
                            NeoLog.info(TAG, "${logTag()} enterScanReconnect: scan_found=true, scan_found_time=${timeMs}ms, entryCode=$entryCode")
                        } else {
                            // found=false，记录所有细化字段
                            NeoLog.warn(
                                TAG,
                                "${logTag()} enterScanReconnect: scan_found=false, " +
                                        "scanEndReason=$reason, " +
                                        "scanErrorCode=$scanErrorCode, " +
                                        "scanDurationMs=${scanDurationMs}ms, " +
                                        "entryCode=$entryCode"
                            )
                        }
                        listener?.onScanResult(
                            found,
                            timeMs,
                            entryCode,
                            l4Attempts,
                            totalAttempts,
                            reason,
                            scanErrorCode,
                            scanDurationMs
                        )
                    }
                }

                // A scan timeout ends the session with a fixed error code, whatever entryCode was.
                override fun onScanTimeout() {
                    handler.post {
                        if (terminated) {
                            NeoLog.warn(TAG, "${logTag()} onScanTimeout: session already terminated, ignore stale callback")
                            return@post
                        }
                        inL4Scan = false
                        NeoLog.warn(TAG, "${logTag()} enterScanReconnect: scan timeout")
                        terminated = true
                        runOnce {
                            listener?.onFailed(
                                totalAttempts = totalAttempts,
                                msg = "L4 scan timeout",
                                unifiedError = "-201",
                                sessionId = sessionId,
                                l2Attempts = l2Attempts,
                                l3Attempts = l3Attempts,
                                l4Attempts = l4Attempts,
                                errorCode = -201,
                                recoveryLevel = "L4"
                            )
                        }
                    }
                }

                // Reports the scan's own code unless the last scan end reason was BLUETOOTH_OFF,
                // which maps to a fixed code instead.
                override fun onScanError(code: Int) {
                    handler.post {
                        if (terminated) {
                            NeoLog.warn(TAG, "${logTag()} onScanError: session already terminated, ignore stale callback")
                            return@post
                        }
                        inL4Scan = false
                        // code 用于扫描阶段异常归因，避免使用 entryCode 混淆
                        NeoLog.error(TAG, "${logTag()} enterScanReconnect: scan error=$code, lastScanEndReason=$lastScanEndReason")
                        terminated = true
                        val errorMsg: String
                        val errorCode: Int
                        val scanPhaseUnifiedError: String
                        if (lastScanEndReason == "BLUETOOTH_OFF") {
                            errorMsg = "Bluetooth off"
                            errorCode = -103
                            scanPhaseUnifiedError = errorCode.toString()
                        } else {
                            errorMsg = "L4 scan error: $code"
                            errorCode = code
                            scanPhaseUnifiedError = code.toString()
                        }
                        runOnce {
                            listener?.onFailed(
                                totalAttempts = totalAttempts,
                                msg = errorMsg,
                                unifiedError = scanPhaseUnifiedError,
                                sessionId = sessionId,
                                l2Attempts = l2Attempts,
                                l3Attempts = l3Attempts,
                                l4Attempts = l4Attempts,
                                errorCode = errorCode,
                                recoveryLevel = "L4"
                            )
                        }
                    }
                }
            }
        )
    }

    // =======================
    // Utils
    // =======================
    private fun shouldUseL4(code: Int): Boolean {
        // All three must hold: L4 attempts left, the code listed in l4EnabledErrorCodes, and scan
        // reconnect allowed.
        val result = l4Attempts < policy.maxL4Attempts &&
                policy.l4EnabledErrorCodes.contains(code) &&
                policy.allowScanReconnect
        NeoLog.info(
            TAG,
            "${logTag()} shouldUseL4: code=$code, " +
                    "l4Attempts=$l4Attempts, " +
                    "maxL4Attempts=${policy.maxL4Attempts}, " +
                    "allowScanReconnect=${policy.allowScanReconnect}, " +
                    "result=$result"
        )
        return result
    }

    /**
     * Replaces any pending rebuild: cancelRetry bumps generation, then this task takes the next
     * value, so only the latest scheduled task passes the check in executeRebuild. E.g. generation
     * 4 becomes 5 after the cancel and 6 for this task.
     */
    private fun scheduleL3Rebuild(device: BluetoothDevice, delayMs: Long) {
        NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: delayMs=$delayMs, l3Attempts=$l3Attempts")
        cancelRetry()
        val gen = ++generation

        val task = Runnable { executeRebuild(gen, device) }

        pendingRetry = task
        handler.postDelayed(task, delayMs)
        listener?.onRebuildScheduled(l3Attempts, delayMs, RecoveryLevel.L3_REBUILD_CONNECTION, sessionId)
    }

    /**
     * Runs in three timed stages after the scheduled delay: disconnect and close the GATT now,
     * release the connection 200 ms later, then connect 500 ms after that. Each stage rechecks
     * terminated, and the later two also check active and generation, so a stop or a newer
     * schedule between stages skips the rest.
     */
    private fun executeRebuild(gen: Int, device: BluetoothDevice) {

        if (terminated) {
            NeoLog.warn(TAG, "${logTag()} scheduleL3Rebuild: session terminated, skip rebuild")
            return
        }

        if (gen != generation) {
            NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: generation stale ($gen != $generation), skip rebuild")
            return
        }
        NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: executing rebuild, clearing old connection")

        // 先同步停止当前 GATT
        gattConnection?.disconnect()
        try {
            gattConnection?.gatt?.close()
            NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: gatt closed synchronously")
        } catch (e: Exception) {
            NeoLog.warn(TAG, "${logTag()} scheduleL3Rebuild: close gatt exception: ${e.message}")
        }

        // L3 Rebuild: 给底层 GATT 释放时间
        handler.postDelayed({
            if (terminated) {
                NeoLog.warn(TAG, "${logTag()} scheduleL3Rebuild: session terminated, skip release & reconnect")
                return@postDelayed
            }
            if (!active || gen != generation) {
                NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: controller no longer active or generation stale ($gen != $generation), skip release & reconnect")
                return@postDelayed
            }
            // Releasing here and clearing the field means the coming attemptConnect finds no old
            // connection to release.
            gattConnection?.release()
            gattConnection = null // 延迟后再释放

            // 再延迟发起新连接
            handler.postDelayed({
                if (terminated) {
                    NeoLog.warn(TAG, "${logTag()} scheduleL3Rebuild: session terminated, skip reconnect")
                    return@postDelayed
                }
                if (!active || gen != generation) {
                    NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: controller no longer active or generation stale ($gen != $generation), skip reconnect")
                    return@postDelayed
                }
                NeoLog.info(TAG, "${logTag()} scheduleL3Rebuild: attempting new connection")
                attemptConnect(device)
            }, 500)
        }, 200)
    }

    /**
     * totalAttempts is left alone, so it keeps counting across successes within a session.
     */
    private fun resetCounters() {
        NeoLog.info(TAG, "${logTag()} resetCounters")
        l2Attempts = 0
        l3Attempts = 0
        l4Attempts = 0
    }

    /**
     * Prefixes log lines with the time of day in HH:mm:ss.SSS using the default locale; a new
     * formatter per call avoids sharing one formatter across threads.
     */
    private fun logTag(): String {
        val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
        return "[${sdf.format(Date())}]"
    }

    /**
     * compareAndSet lets only the first caller after arming run the block; later calls do nothing
     * until invoked is set false again.
     */
    private fun runOnce(block: () -> Unit) {
        if (invoked.compareAndSet(false, true)) block()
    }
}
