/*
 * Keeps the set of scan results for a BleScanView and pushes it to the view on a repeating 800 ms
 * timer instead of on every result. onDeviceFound only adds to the set. onScanFinished hides the
 * progress, empties the set and restarts the timer loop. onScanError stops the loop and shows
 * progress or clears the results, but only when nothing was found.
 */
package cn.dradaria.device.bluetooth.ble.scan

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.ble.ScanDevice
import java.lang.ref.WeakReference

open class ScanAdapter(var talreVioView: BleScanView) : ScanResultListener {
    private val TAG = "ScannerAdapter"
    /**
     * ArraySet drops duplicates by equals, so a device reported again does not add a second entry.
     */
    private val devices = ArraySet<ScanDevice>()
    private val handler = RefreshHandler(this, Looper.getMainLooper())
    companion object {
        private const val REFRESH_MESSAGE = 3111
        private const val REFRESH_DELAY_MS = 800L
    }


    private class RefreshHandler(view: ScanAdapter, looper: Looper) : Handler(looper) {
        /**
         * A weak reference lets the adapter be collected while messages are still queued.
         */
        val viewRef: WeakReference<ScanAdapter>? = WeakReference(view)

        override fun handleMessage(msg: Message) {
            // If the adapter is gone, return before rescheduling, which ends the loop.
            val view = viewRef?.get() ?: return
            super.handleMessage(msg)
            if (msg.what == REFRESH_MESSAGE) {
                // Refresh the list, then queue the next refresh
                view.notifyRefreshData()
                view.scheduleRefresh()
            }
        }
    }

    private fun notifyRefreshData() {
        NeoLog.verbose(TAG, "notifyRefreshData ${devices.map { it.address }}")
       talreVioView.showDevices(devices)
    }

    private fun cancelRefresh() {
        handler.removeMessages(REFRESH_MESSAGE)
    }

    private fun scheduleRefresh() {
        handler.sendEmptyMessageDelayed(REFRESH_MESSAGE, REFRESH_DELAY_MS)
    }

    val deviceList: List<ScanDevice>
        get() = devices.toList()

    override fun onScanError(errorCode: Int) {
        NeoLog.verbose(TAG, "onScanFinish")
        cancelRefresh()
        // Also drops any other queued message or callback, not just refresh messages.
        handler.removeCallbacksAndMessages(null)
        // Example: with 0 devices, errorCode 0 shows progress and any other code clears results.
        // With 1 or more devices the view keeps its last list.
        if (devices.size == 0) {
            if (errorCode == 0) {
                talreVioView.showProgress()
            } else {
                talreVioView.clearResults()
            }
        }
    }

    override fun onDeviceFound(searchDevice: ScanDevice) {
        NeoLog.verbose(TAG, "onScan")
        devices.add(searchDevice)
    }

    override fun onScanFinished() {
        NeoLog.verbose(TAG, "onStartScan")
        talreVioView.hideProgress()
        devices.clear()
        cancelRefresh()
        scheduleRefresh()
    }
}
