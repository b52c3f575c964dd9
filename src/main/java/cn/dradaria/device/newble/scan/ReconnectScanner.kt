/*
 * Scans for one device address during a reconnect and ends each attempt with at most one outcome:
 * found, failure, timeout or cancelled. All state changes run on the main looper, and public calls
 * from other threads are posted there. A start cancels any earlier attempt, waits 500 ms, checks
 * the adapter and debug overrides, then runs a low-power scan filtered to the address with a 60 s
 * timeout. Every ending reports onScanEnd with the elapsed time, then the matching specific
 * callback, and the finished flag keeps any later event from reporting again.
 */
package cn.dradaria.device.newble.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.recovery.ScanEndReason
import debug.ScanOverrides

/**
 * 设备级扫描器，用于重连时扫描目标设备
 */
class ReconnectScanner {

    companion object {
        const val TAG = "ReconnectScanner"
    }

    private val handler = Handler(Looper.getMainLooper())
    private var scanCallback: ScanCallback? = null
    private var scanner: BluetoothLeScanner? = null
    private var callbacks: ReconnectScanCallbacks? = null
    private var timeoutTask: Runnable? = null
    private var startTask: Runnable? = null

    /**
     * active means an attempt is under way; finished means its outcome has been reported. Both are
     * volatile so that every thread sees their latest values.
     */
    @Volatile
    private var active = false

    @Volatile
    private var finished = false
    private var startTime = 0L

    @SuppressLint("MissingPermission")
    fun scanForDevice(targetAddress: String, callbacks: ReconnectScanCallbacks) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startScanOnMain(targetAddress, callbacks)
        } else {
            handler.post { startScanOnMain(targetAddress, callbacks) }
        }
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopScanInternal()
        } else {
            // Off the main thread the stop is queued behind any start already posted, so it
            // cancels that start rather than being overtaken by it.
            handler.post { stopScanOnMain() }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScanOnMain(targetAddress: String, callbacks: ReconnectScanCallbacks) {
        // Cancelling the previous attempt here sends CANCELLED to its callbacks before they are
        // replaced by the new ones.
        stopScanInternal()
        this.callbacks = callbacks
        active = true
        finished = false
        startTime = System.currentTimeMillis()
        startTask = Runnable { runScan(targetAddress) }
        // stopScanInternal removes this delayed task through startTask, and runScan still checks
        // active before doing anything.
        handler.postDelayed(startTask!!, 500L)
    }

    @SuppressLint("MissingPermission")
    private fun runScan(targetAddress: String) {
        if (!active) return
        // A missing or disabled adapter ends with BLUETOOTH_OFF; an enabled adapter without an LE
        // scanner ends with PERMISSION_DENIED; both use error code -1.
        val scanner = BluetoothAdapter.getDefaultAdapter()?.let {
            if (!it.isEnabled) return reportFailure(-1, ScanEndReason.BLUETOOTH_OFF)
            it.bluetoothLeScanner ?: return reportFailure(-1, ScanEndReason.PERMISSION_DENIED)
        } ?: return reportFailure(-1, ScanEndReason.BLUETOOTH_OFF)

        // A forced outcome (reason name, error code) for this address ends the scan before it starts
        ScanOverrides.forcedScanEnd(targetAddress)?.let {
            val (reasonName, code) = it
            // An unknown reason name falls back to SCAN_ERROR. Without a forced code,
            // Bluetooth-off and permission reasons map to -1 and all others to -2:
            // ("BLUETOOTH_OFF", null) reports -1, while ("PERMISSION_DENIED", 5) reports 5.
            val reason = try {
                ScanEndReason.valueOf(reasonName)
            } catch (e: IllegalArgumentException) {
                ScanEndReason.SCAN_ERROR
            }
            return reportFailure(
                code ?: when (reason) {
                    ScanEndReason.BLUETOOTH_OFF -> -1
                    ScanEndReason.PERMISSION_DENIED -> -1
                    else -> -2
                }, reason
            )
        }

        val filter = ScanFilter.Builder()
            .setDeviceAddress(targetAddress)
            .build()

        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .build()

        val callback = TargetScanCallback(targetAddress, this)
        scanCallback = callback
        this.scanner = scanner

        try {
            scanner.startScan(listOf(filter), settings, callback)
            timeoutTask = Runnable { onScanTimeout() }
            // The timeout is armed only after startScan returns without throwing; 60_000 ms later
            // the attempt ends as TIMEOUT if it is still active.
            handler.postDelayed(timeoutTask!!, 60_000L)
        } catch (e: Exception) {
            reportFailure(-2, ScanEndReason.SCAN_ERROR)
        }
    }

    private fun onScanTimeout() {
        if (!active) return
        reportTimeout()
    }

    @SuppressLint("MissingPermission")
    private fun stopScanInternal() {
        // hadActive is read before the flags change. The report methods set finished first, so
        // only an outside stop or a restart produces the CANCELLED end with error code 0.
        val hadActive = active && !finished
        active = false
        finished = true

        if (hadActive) {
            val duration = System.currentTimeMillis() - startTime
            callbacks?.onScanEnd(false, null, "CANCELLED", 0, duration)
        }

        // Both pending tasks are removed so a stopped attempt can neither start scanning nor time
        // out later.
        startTask?.let { handler.removeCallbacks(it) }
        startTask = null
        timeoutTask?.let { handler.removeCallbacks(it) }
        timeoutTask = null
        scanCallback?.let { callback ->
            try {
                scanner?.stopScan(callback)
            } catch (e: Exception) {
                NeoLog.warn(TAG, "Error stopping scan: $e")
            }
        }
        scanner = null
        scanCallback = null
        // With callbacks cleared, nothing reaches the old listener after a stop.
        callbacks = null
    }

    private fun stopScanOnMain() {
        stopScanInternal()
    }

    private fun reportFound(device: BluetoothDevice) {
        if (finished) return
        finished = true

        // The callbacks are captured before stopScanInternal clears them, and finished is already
        // true, so that call reports no CANCELLED end.
        val cb = callbacks
        val duration = System.currentTimeMillis() - startTime
        stopScanInternal()

        cb?.onScanEnd(true, duration, "FOUND", 0, duration)
        cb?.onDeviceFound(device)
    }

    private fun reportFailure(errorCode: Int, reason: ScanEndReason = ScanEndReason.SCAN_ERROR) {
        if (finished) return
        finished = true

        val cb = callbacks
        val duration = System.currentTimeMillis() - startTime
        stopScanInternal()

        cb?.onScanEnd(false, null, reason.name, errorCode, duration)
        cb?.onScanFailed(errorCode)
    }

    private fun reportTimeout() {
        if (finished) return
        finished = true

        val cb = callbacks
        val duration = System.currentTimeMillis() - startTime
        stopScanInternal()

        cb?.onScanEnd(
            success = false,
            foundDevice = null,
            reason = "TIMEOUT",
            errorCode = 0,
            durationMs = duration
        )
        cb?.onScanTimeout()
    }

    private class TargetScanCallback(
        private val targetAddress: String,
        private val reconnector: ReconnectScanner
    ) : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            result?.device?.let { device ->
                val forceScanFound = ScanOverrides.forceScanFound(targetAddress)
                // forceScanFound from ScanOverrides decides the outcome. Null leaves normal
                // address matching. True reports the target as found on any result, using the
                // scanned device when its address matches and otherwise resolving the address
                // through the adapter. False ignores every result.
                if (forceScanFound != null) {
                    if (forceScanFound) {
                        if (device.address == targetAddress) {
                            reconnector.reportFound(device)
                        } else {
                            val targetDevice = BluetoothAdapter.getDefaultAdapter()
                                ?.let {
                                    try {
                                        it.getRemoteDevice(targetAddress)
                                    } catch (e: IllegalArgumentException) {
                                        NeoLog.warn(TAG, "forceScanFound=true but invalid address: $targetAddress")
                                        null
                                    }
                                }

                            if (targetDevice != null) {
                                reconnector.reportFound(targetDevice)
                            } else {
                                NeoLog.warn(TAG, "forceScanFound=true but cannot resolve targetDevice for $targetAddress, ignore")
                            }
                        }
                    }
                    return
                }

                // The scan filter already limits results to this address; this check still ignores
                // any other device, and repeated matches are dropped by the finished flag.
                if (device.address == targetAddress) {
                    reconnector.reportFound(device)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // Platform scan failures pass on their error code with the default SCAN_ERROR reason.
            reconnector.reportFailure(errorCode)
        }
    }
}
