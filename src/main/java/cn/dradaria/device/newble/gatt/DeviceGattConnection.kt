/*
 * Manages one Bluetooth LE GATT link to a single device, driving it from connect through an MTU
 * request and service discovery to a Connected state that carries the discovered service tree.
 * Connection, MTU, discovery and write results are logged where they arrive and then posted to a
 * private HandlerThread, so state changes, the connect timeout and write retries run one at a time
 * on that thread. Reads and notifications skip the handler and go straight to the listener.
 * Failures reach the listener through onError with a RecoveryLevel, and the L3 and L4 levels also
 * tear the link down through disconnect, which resets everything to Idle. Call connect only from
 * Idle, and call release last, since it stops the thread for good.
 */
package cn.dradaria.device.newble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.recovery.RecoveryLevel
import cn.dradaria.device.newble.recovery.RetryPolicy
import gatt.GattNodeHolder
import gattnode.buildGattTree
import cn.dradaria.device.newble.gatt.StatusMapper

/**
 * Device-level GATT connection for a single device.
 *
 * Features:
 * - Connection state machine (Idle -> Connecting -> Connected)
 * - Connect timeout
 * - L1 write retry for retryable write statuses
 * - Status mapping delegated to [StatusMapper]
 * - Service discovery via [buildGattTree]
 * - Threading via own [HandlerThread]
 *
 * Each device gets its own instance. Owns its own GATT callback, handler, and state machine.
 *
 * @property context Context for connectGatt.
 * @property callbacks Event callback via [GattCallback] interface.
 * @property policy Recovery policy for retries and timeouts.
 */
class DeviceGattConnection(
    private val context: Context,
    private val callbacks: GattCallback,
    private val policy: RetryPolicy
) {
    /**
     * RETRY_DELAY_MS is the default pause before a write retry, and MAX_RETRY_COUNT caps retries,
     * not attempts: with 2, a write may be sent three times in all.
     */
    companion object {
        const val TAG = "DeviceGattConnection"
        const val RETRY_DELAY_MS = 200L
        const val MAX_RETRY_COUNT = 2
    }

    // ────────────────────────── Internal state ──────────────────────────

    sealed class ConnectionState2 {
        /**
         * Idle is a singleton object, so connect can compare against it with plain equality;
         * Connecting records the wall-clock time at which connect began.
         */
        object Idle : ConnectionState2()
        data class Connecting(val startTime: Long) : ConnectionState2()
        /**
         * Connected is entered only from onServicesDiscovered and holds the same holder the
         * listener receives in onConnected.
         */
        data class Connected(val services: GattNodeHolder) : ConnectionState2()
    }

    /**
     * Volatile because release sets it on the caller's thread while the handler thread and the
     * GATT callback thread read it; once true it is never cleared, so this instance cannot be
     * reused.
     */
    @Volatile
    private var released = false

    /**
     * Current observable connection state.
     * Transitions are logged centrally inside the setter.
     */
    @Volatile
    var state: ConnectionState2 = ConnectionState2.Idle
        /**
         * Only this class may assign the state, and every assignment, even to an equal value,
         * writes one log line with the old and new state.
         */
        private set(value) {
            val old = field
            field = value
            NeoLog.info(getLogTag(), "State: $old -> $value")
        }

    /** The underlying Android GATT handle. */
    var gatt: BluetoothGatt? = null

    /**
     * Started at construction and stopped only by release; its looper runs the posted callback
     * work, the connect timeout and delayed write retries in order.
     */
    private val handlerThread = HandlerThread("DeviceGattConnection").apply { start() }
    private val handler = Handler(handlerThread.looper)

    // Pending write operation with retry tracking
    data class PendingWrite(
        val characteristic: BluetoothGattCharacteristic,
        val data: ByteArray,
        var retryCount: Int = 0
    )
    /**
     * Holds the one write that may be retried: a new writeCharacteristic call replaces it, a
     * success or final failure clears it, and disconnect drops it.
     */
    private var pendingWrite: PendingWrite? = null

    // ────────────────────────── GATT Callback ──────────────────────────

    private val gattCallback = object : BluetoothGattCallback() {

        // Checked inside each posted block rather than before posting, so work queued just before
        // release still sees the flag and stops.
        private fun isConnectionReleased(): Boolean {
            if (released) {
                NeoLog.warn(getLogTag(), "gattCallback: connection already released, skip callback")
                return true
            }
            return false
        }

        // After release calls quitSafely the thread ends and posts to its handler would not run,
        // so callbacks return here instead of posting.
        private fun isHandlerAlive(): Boolean {
            val alive = handler.looper.thread.isAlive
            if (!alive) NeoLog.warn(
                getLogTag(),
                "gattCallback: handler thread is dead, skip callback"
            )
            return alive
        }

        // Builds the service tree for the device address from this handle and wraps it in the
        // holder passed on to the listener.
        private fun resolveServices(gatt: BluetoothGatt): GattNodeHolder? {
            val address = gatt.device.address
            val tree = buildGattTree(address, gatt)
            return GattNodeHolder(tree)
        }

        // Maps the raw status first, then posts to the handler. A connected event with success
        // starts MTU negotiation, and a connected event with a failing status is reported as L2
        // when canRetryConnection allows it, otherwise as L3, which also disconnects. A
        // disconnected event always closes the handle before the listener is told.
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            val finalStatus = StatusMapper.mapConnectionStatus(status, g.device.address)
            NeoLog.info(
                getLogTag(),
                "onConnectionStateChange: status=$status, newState=$newState, finalStatus=$finalStatus"
            )
            if (!isHandlerAlive()) return
            handler.post {
                if (isConnectionReleased()) return@post
                when (newState) {
                    android.bluetooth.BluetoothProfile.STATE_CONNECTED -> {
                        if (finalStatus == BluetoothGatt.GATT_SUCCESS) {
                            onGattConnected(g)
                        } else {
                            // Example: a mapped status of 133 while a handle exists yields L2 and
                            // leaves the handle open; any other status, or a null handle, yields
                            // L3.
                            val level = if (canRetryConnection(finalStatus))
                                RecoveryLevel.L2_RETRY_CONNECTION
                            else
                                RecoveryLevel.L3_REBUILD_CONNECTION
                            NeoLog.warn(
                                getLogTag(),
                                "onConnectionStateChange: connected but status=$finalStatus, level=$level"
                            )
                            reportError(finalStatus, "Connection failed", level)
                        }
                    }

                    android.bluetooth.BluetoothProfile.STATE_DISCONNECTED -> {
                        NeoLog.info(
                            getLogTag(),
                            "onConnectionStateChange: disconnected, status=$finalStatus"
                        )
                        // disconnect runs before onDisconnected, so inside that callback the
                        // listener already sees Idle and a null gatt and may call connect again.
                        disconnect()
                        callbacks.onDisconnected(finalStatus)
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        private fun onGattConnected(gatt: BluetoothGatt) {
            NeoLog.info(getLogTag(), "onGattConnected: requestMtu=512")
            // The connect timeout keeps running through this step; only a successful
            // onServicesDiscovered cancels it.
            gatt.requestMtu(512)
        }

        @SuppressLint("MissingPermission")
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
            // Service discovery starts only after the MTU result arrives, so the two requests are
            // never outstanding together; a failing mapped status ends the attempt with an L3
            // teardown.
            val finalStatus = StatusMapper.mapMtuStatus(status, g.device.address)
            NeoLog.info(
                getLogTag(),
                "onMtuChanged: mtu=$mtu, status=$status, finalStatus=$finalStatus"
            )
            if (!isHandlerAlive()) return
            handler.post {
                if (isConnectionReleased()) return@post
                if (finalStatus == BluetoothGatt.GATT_SUCCESS) {
                    g.discoverServices()
                } else {
                    reportError(
                        finalStatus,
                        "MTU negotiation failed",
                        RecoveryLevel.L3_REBUILD_CONNECTION
                    )
                }
            }
        }

        // Final stage of connect. A failed discovery, an injected service-not-found or a missing
        // holder each report L3, which disconnects. On success it cancels the timeout, moves to
        // Connected and then calls onConnected, in that order.
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            val finalStatus = StatusMapper.mapServiceDiscoveryStatus(status, g.device.address)
            NeoLog.info(getLogTag(), "onServicesDiscovered: status=$status, finalStatus=$finalStatus")
            if (!isHandlerAlive()) return
            handler.post {
                if (isConnectionReleased()) return@post
                // A result for a handle that was already torn down (e.g. by the timeout) is ignored.
                if (state !is ConnectionState2.Connecting || gatt !== g) return@post
                if (finalStatus != BluetoothGatt.GATT_SUCCESS) {
                    reportError(
                        finalStatus,
                        "Service discovery failed",
                        RecoveryLevel.L3_REBUILD_CONNECTION
                    )
                    return@post
                }
                // Fault injection hook: simulate missing services
                if (StatusMapper.shouldInjectServiceNotFound(g.device.address)) {
                    // Status -1 is used because this failure is raised locally and has no GATT
                    // status of its own.
                    reportError(
                        -1,
                        "Required services not found (injected)",
                        RecoveryLevel.L3_REBUILD_CONNECTION
                    )
                    return@post
                }

                val holder = resolveServices(g)
                if (holder == null) {
                    reportError(
                        -1,
                        "Required services not found",
                        RecoveryLevel.L3_REBUILD_CONNECTION
                    )
                    return@post
                }

                // Success: cancel timeout, transition to Connected
                cancelTimeout()
                // Set before onConnected so a listener that reads state inside the callback
                // observes Connected.
                state = ConnectionState2.Connected(holder)
                callbacks.onConnected(holder)
            }
        }

        // Unlike the other result handlers, this runs on the GATT callback thread without posting,
        // compares the raw status without StatusMapper and does not check released.
        // onOperationComplete is called on every path, and after onDataReceived when data arrived.
        override fun onCharacteristicRead(
            g: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                NeoLog.warn(
                    getLogTag(),
                    "onCharacteristicRead failed: status=$status, uuid=${characteristic.uuid}"
                )
                callbacks.onOperationComplete()
                return
            }
            // A null value is treated like a failed read: it is logged and completed without
            // onDataReceived.
            val data = characteristic.value
            if (data == null) {
                NeoLog.warn(
                    getLogTag(),
                    "onCharacteristicRead: data is null, uuid=${characteristic.uuid}"
                )
                callbacks.onOperationComplete()
                return
            }
            NeoLog.info(
                getLogTag(),
                "onCharacteristicRead: uuid=${characteristic.uuid}, dataSize=${data.size}"
            )
            callbacks.onDataReceived(g, characteristic, data)
            callbacks.onOperationComplete()
        }

        // Chooses among four outcomes on the handler thread. Success clears the pending write.
        // Status 13, 133 or 257 retries after RETRY_DELAY_MS while shouldRetryWrite allows. Status
        // 147 retries after the policy's fast delay up to maxFastRetries. Anything else, including
        // a listed status with no retries left, reports L2 without disconnecting.
        // onOperationComplete follows each final outcome but not a scheduled retry.
        override fun onCharacteristicWrite(
            g: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            val finalStatus = StatusMapper.mapWriteStatus(status, g.device.address)
            NeoLog.info(
                getLogTag(),
                "onCharacteristicWrite: status=$status, uuid=${characteristic.uuid}, finalStatus=$finalStatus"
            )
            if (!isHandlerAlive()) return

            handler.post {
                if (isConnectionReleased()) return@post
                if (finalStatus == BluetoothGatt.GATT_SUCCESS) {
                    pendingWrite = null
                    callbacks.onWriteSuccess(characteristic)
                    callbacks.onOperationComplete()
                } else if (finalStatus in listOf(
                        13,
                        133,
                        257
                    ) && shouldRetryWrite()
                ) {
                    NeoLog.warn(
                        getLogTag(),
                        "onCharacteristicWrite: status=$finalStatus, retry scheduled"
                    )
                    scheduleWriteRetry()
                } else if (finalStatus == 147) {
                    // Status 147: fast retry with fastRetryDelayMs, up to maxFastRetries times.
                    val pending = pendingWrite ?: return@post
                    // The fast path shares retryCount with the normal retry path, so earlier
                    // retries of either kind count against maxFastRetries.
                    if (pending.retryCount < policy.maxFastRetries) {
                        NeoLog.warn(
                            getLogTag(),
                            "onCharacteristicWrite: status=GATT_CONNECTION_TIMEOUT, fast retry ${pending.retryCount + 1}/${policy.maxFastRetries}"
                        )
                        scheduleWriteRetry(policy.fastRetryDelayMs)
                    } else {
                        pendingWrite = null
                        NeoLog.error(
                            getLogTag(),
                            "onCharacteristicWrite: 147 fast retry exhausted"
                        )
                        callbacks.onError(
                            finalStatus,
                            "Write failed after 147 fast retry",
                            RecoveryLevel.L2_RETRY_CONNECTION
                        )
                        callbacks.onOperationComplete()
                    }
                } else {
                    // Example with MAX_RETRY_COUNT 2: status 133 three times in a row is retried
                    // at retryCount 0 and 1; at 2 shouldRetryWrite fails, 133 is not 147, and the
                    // write ends here.
                    pendingWrite = null
                    NeoLog.error(
                        getLogTag(),
                        "onCharacteristicWrite: failed status=$finalStatus"
                    )
                    callbacks.onError(
                        finalStatus,
                        "Write failed after L1 retry",
                        RecoveryLevel.L2_RETRY_CONNECTION
                    )
                    callbacks.onOperationComplete()
                }
            }
        }

        // Notifications are passed on straight from the callback thread, with no handler post, no
        // released check and no onOperationComplete; a null value is dropped without a log.
        override fun onCharacteristicChanged(
            g: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            val data = characteristic.value ?: return
            NeoLog.info(
                getLogTag(),
                "onCharacteristicChanged: uuid=${characteristic.uuid}, dataSize=${data.size}"
            )
            callbacks.onDataReceived(g, characteristic, data)
        }

        // Only logs the mapped status, and no listener hears of descriptor writes; the parameters
        // are nullable, so the address given to the mapper may be null.
        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            val finalStatus = StatusMapper.mapDescriptorWriteStatus(status, gatt?.device?.address)
            NeoLog.info(
                getLogTag(),
                "onDescriptorWrite: status=$status, finalStatus=$finalStatus, descriptor=${descriptor?.uuid}"
            )
        }
    }

    // ────────────────────────── Retry logic ────────────────────────────

    private fun shouldRetryWrite(): Boolean {
        // Without a pending write there is nothing to resend, so there is no retry.
        val pending = pendingWrite ?: return false
        val result = pending.retryCount < MAX_RETRY_COUNT
        NeoLog.info(
            getLogTag(),
            "shouldRetryWrite: retryCount=${pending.retryCount}, max=$MAX_RETRY_COUNT, result=$result"
        )
        return result
    }

    @SuppressLint("MissingPermission")
    private fun scheduleWriteRetry(delayMs: Long = RETRY_DELAY_MS) {
        val pending = pendingWrite ?: return
        // The count is raised when the retry is scheduled, not when it is sent, so the next
        // failure's shouldRetryWrite check already sees it.
        pending.retryCount++
        NeoLog.info(getLogTag(), "retry write: count=${pending.retryCount}, delay=${delayMs}ms")
        // disconnect does not remove this post, so reading gatt at run time is what stops a resend
        // after teardown. The characteristic value is set again so the resend carries the stored
        // bytes.
        handler.postDelayed({
            val gattLocal = gatt ?: run {
                NeoLog.warn(getLogTag(), "retryWrite: gatt is null")
                return@postDelayed
            }
            pending.characteristic.value = pending.data
            gattLocal.writeCharacteristic(pending.characteristic)
        }, delayMs)
    }

    /** Determine whether to retry the connection after [status]. */
    private fun canRetryConnection(status: Int): Boolean {
        // Both listed statuses qualify only while a handle still exists; with no handle the caller
        // falls back to L3.
        val result = status in listOf(
            133,
            19
        ) && gatt != null
        NeoLog.info(
            getLogTag(),
            "canRetryConnection: status=$status, gatt=${gatt != null}, result=$result"
        )
        return result
    }

    // ────────────────────────── Timeout ────────────────────────────────

    private var timeoutRunnable: Runnable? = null

    /**
     * Clears any earlier timeout first, so at most one is queued. The runnable acts only if state
     * is still Connecting when it fires, so a run after success or disconnect does nothing. It
     * disconnects before reporting -102, so the listener sees Idle.
     */
    private fun startTimeout(timeoutMs: Long) {
        NeoLog.info(getLogTag(), "startTimeout: ${timeoutMs}ms")
        cancelTimeout()
        val runnable = Runnable {
            if (state is ConnectionState2.Connecting) {
                NeoLog.error(getLogTag(), "Connection timeout after ${timeoutMs}ms")
                disconnect()
                callbacks.onError(
                    -102,
                    "Connection timeout",
                    RecoveryLevel.L3_REBUILD_CONNECTION
                )
            }
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, timeoutMs)
    }

    /**
     * With no timeout pending it only logs and leaves the field null.
     */
    private fun cancelTimeout() {
        NeoLog.info(getLogTag(), "cancelTimeout")
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    // ────────────────────────── Helpers ────────────────────────────────

    private fun getLogTag(): String {
        // Before connect assigns gatt and after disconnect clears it, the tag reads
        // DeviceGattConnection[null].
        val address = gatt?.device?.address ?: "null"
        return "$TAG[$address]"
    }

    /**
     * L3 and L4 tear down the handle before onError, so the listener starts from Idle; other
     * levels such as L2 leave the handle and the state as they are.
     */
    private fun reportError(status: Int, message: String, level: RecoveryLevel) {
        NeoLog.warn(getLogTag(), "handleError: code=$status, message=$message, level=$level")
        if (level == RecoveryLevel.L3_REBUILD_CONNECTION ||
            level == RecoveryLevel.L4_SCAN_RECONNECT
        ) {
            disconnect()
        }
        callbacks.onError(status, message, level)
    }

    // ────────────────────────── Public API ──────────────────────────────

    /**
     * Start a GATT connection to [device].
     * Transitions state to [ConnectionState2.Connecting] and starts a connect timeout.
     * Result delivered via callbacks: `onConnected` on success or `onError` on failure.
     */
    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice): Boolean {
        // Returns false with onError -100 unless the state is Idle, or with -101 and a reset to
        // Idle if connectGatt gives no handle; both errors are reported synchronously on the
        // caller's thread.
        NeoLog.info(getLogTag(), "connect: address=${device.address}, currentState=$state")
        if (state != ConnectionState2.Idle) {
            NeoLog.warn(getLogTag(), "connect: state invalid, currentState=$state")
            callbacks.onError(
                -100,
                "Current state is $state",
                RecoveryLevel.L3_REBUILD_CONNECTION
            )
            return false
        }

        // Set before connectGatt, so results posted from this attempt find Connecting, which
        // onServicesDiscovered requires.
        state = ConnectionState2.Connecting(System.currentTimeMillis())

        // autoConnect is false, so the platform attempts a direct connection, and the LE transport
        // is forced; the same callback object serves every connect of this instance.
        gatt = device.connectGatt(
            context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        )

        if (gatt == null) {
            NeoLog.error(getLogTag(), "connect: connectGatt returned null")
            state = ConnectionState2.Idle
            callbacks.onError(
                -101,
                "connectGatt returned null",
                RecoveryLevel.L3_REBUILD_CONNECTION
            )
            return false
        }

        // The timeout starts only once a handle exists and covers connection, MTU and discovery
        // together.
        startTimeout(policy.connectTimeoutMs)
        NeoLog.info(getLogTag(), "connect: gatt created, timeout=${policy.connectTimeoutMs}ms")
        return true
    }

    /**
     * Disconnect from the GATT server.
     * Cancels the timeout, clears the pending write, disconnects and closes GATT, and resets to Idle.
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        NeoLog.info(getLogTag(), "disconnect: currentState=$state")
        cancelTimeout()
        pendingWrite = null
        // Copied to a local so the null check and both calls use one handle; disconnect and close
        // are tried separately, so an exception from the first still lets close run.
        val g = gatt
        if (g != null) {
            try {
                g.disconnect()
            } catch (e: Exception) {
                NeoLog.warn(getLogTag(), "disconnect: disconnect gatt exception: ${e.message}")
            }
            try {
                g.close()
                NeoLog.info(getLogTag(), "disconnect: gatt closed immediately")
            } catch (e: Exception) {
                NeoLog.warn(getLogTag(), "disconnect: close gatt exception: ${e.message}")
            }
        }
        gatt = null
        // Returning to Idle lets connect run again and turns any timeout runnable that still fires
        // into a no-op.
        state = ConnectionState2.Idle
    }

    /**
     * Release all resources: disconnect, then quit handler thread.
     * Sets [released] first so any in-flight callbacks are skipped.
     */
    fun release() {
        NeoLog.info(getLogTag(), "release")
        // Set before disconnect so work already queued on the handler skips itself; quitSafely
        // then runs messages already due and drops delayed ones, such as pending retries.
        released = true
        disconnect()
        handlerThread.quitSafely()
    }

    /**
     * Submit a write characteristic request.
     * Stores the pending write for L1 retry (if eligible) before invoking [BluetoothGatt.writeCharacteristic].
     */
    @SuppressLint("MissingPermission")
    fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        data: ByteArray
    ): Boolean {
        val g = gatt ?: run {
            NeoLog.warn(getLogTag(), "writeCharacteristic: gatt is null")
            return false
        }
        NeoLog.info(
            getLogTag(),
            "writeCharacteristic: uuid=${characteristic.uuid}, dataSize=${data.size}"
        )
        // A new PendingWrite starts its retry count at zero. There is no state check, so writes go
        // out whenever a handle exists, even while Connecting. The returned value only says
        // whether the platform started the write; the outcome arrives later in
        // onCharacteristicWrite.
        pendingWrite = PendingWrite(characteristic, data)
        characteristic.value = data
        return g.writeCharacteristic(characteristic)
    }
}
