package com.zenverex.gtouch.device

import android.os.ConditionVariable
import com.zenverex.gtouch.device.gcm.GcmSdk
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs device I/O (blocking GCM writes and reads) one task at a time on its own thread, so callers on
 * the main thread never wait for the pad.
 */
class DeviceManager private constructor() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "DeviceManager").apply { isDaemon = true }
    }

    fun post(task: Runnable) {
        executor.execute(task)
    }

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    /**
     * Runs [block], which reads from the pad directly, on the device thread.
     */
    fun getDeviceInfoFromDirect(block: () -> Unit) {
        executor.execute { block() }
    }

    /**
     * Runs [block] on the device thread once the connection reports ready, waiting at most
     * [READY_TIMEOUT_MS].
     */
    fun runWhenDeviceReady(block: () -> Unit) {
        executor.execute {
            if (!DeviceConnector.getInstance().getStatus().isReady()) {
                val ready = ConditionVariable()
                val waiter = GcmSdk.ConnectionWaiter(ready)
                GcmSdk.getInstance().addConnectionListener(waiter)
                ready.block(READY_TIMEOUT_MS)
                GcmSdk.getInstance().removeConnectionListener(waiter)
            }
            block()
        }
    }

    /**
     * Waits (at most [READY_TIMEOUT_MS]) until the device work queued before this call has run.
     */
    fun update() {
        val done = ConditionVariable()
        executor.execute { done.open() }
        done.block(READY_TIMEOUT_MS)
    }

    companion object {
        private const val READY_TIMEOUT_MS = 3000L

        private val shared: DeviceManager by lazy { DeviceManager() }

        @JvmStatic
        fun getInstance(): DeviceManager = shared
    }
}
