/*
 * Adapts a ScanStateController to the ScanPresenter interface and fans each scan callback out to a
 * set of registered ScanResultListener objects. Starting a scan first tells listeners
 * onScanFinished, then starts the controller with an internal callback and arms a five-minute
 * timeout message on the main looper. Stopping stops the controller, cancels that message and
 * reports error code 0 to listeners. Single results, batches and system-known devices are each
 * wrapped in a new ScanDevice per listener and delivered through onDeviceFound.
 */
package cn.dradaria.device.newble.scan

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import android.content.Context
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.bluetooth.ble.scan.ScanResultListener
import cn.dradaria.device.bluetooth.ble.scan.ScanStateController
import java.lang.ref.WeakReference

class BleScannerWrap(private val scanHelper: ScanStateController) : ScanPresenter {

    /**
     * ArraySet ignores a listener added twice, so each listener is notified once per event.
     */
    private val listeners = ArraySet<ScanResultListener>()

    private val handler: ScanHandler = ScanHandler(this, Looper.getMainLooper())
    private val scanCallback: cn.dradaria.device.bluetooth.base.scan.ScanResultListener =
        object : cn.dradaria.device.bluetooth.base.scan.ScanResultListener {

        override fun onResult(scanResult: ScanResult) {
            NeoLog.verbose(TAG, "scanResult $scanResult")
            dispatchResult(scanResult)
        }

        // Each batch entry goes through the same path as a single result, iterating over a copy of
        // the list.
        override fun onBatchResult(scanResultList: List<ScanResult>) {
            for (result in scanResultList.toList()) {
                dispatchResult(result)
            }
        }

        override fun onSystemDevicesFound(deviceList: List<BluetoothDevice>) {
            for (device in deviceList.toList()) {
                dispatchDevice(device)
            }
        }

        // Listeners first get onScanError(0) from the stop in connect(), then the failure code
        // reported by the controller.
        override fun onScanFailed(errorCode: Int) {
            connect()
            dispatchError(errorCode)
        }
    }


    override fun connect() {
        scanHelper.stopScan()
        handler.removeMessages(SCAN_TIMEOUT_MSG)
        dispatchError(0)
    }

    override fun disconnect() {
        val isScanning = isRunning()
        // A second start while the controller already scans neither restarts it nor resets the
        // timeout, and listeners get no onScanFinished.
        if (isScanning) {
            NeoLog.info(TAG, "already scanning ")
            return
        }
        NeoLog.debug(TAG, "listenerList  $listeners ")
        for (listener in listeners) {
            listener.onScanFinished()
        }
        scanHelper.startScan(scanCallback, false)
        // Any pending timeout is removed before the new one is posted, so only one
        // SCAN_TIMEOUT_MSG is queued: it fires SCAN_TIMEOUT_MS (300000 ms, five minutes) after the
        // latest start.
        handler.removeMessages(SCAN_TIMEOUT_MSG)
        handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, SCAN_TIMEOUT_MS)
    }

    override fun clear() {
        scanHelper.stopScan()
    }

    /** ScanPresenter's connect() stops the scan and disconnect() starts it. */
    override fun startScan() {
        disconnect()
    }

    override fun stopScan() {
        connect()
    }

    /** The scan is not tied to a screen. */
    override val context: Context?
        get() = null

    override fun bindActivity(activity: Context) {}

    override fun unbindActivity(activity: Context) {}

    override fun addResultListener(iBleScanResultListener: ScanResultListener) {
        listeners.add(iBleScanResultListener)
    }

    override fun removeResultListener(iBleScanResultListener: ScanResultListener) {
        listeners.remove(iBleScanResultListener)
    }

    override fun isRunning(): Boolean {
        val isScanning = scanHelper.isScanning()
        return isScanning
    }

    private fun dispatchDevice(device: BluetoothDevice) {
        val address = device.address
        for (listener in listeners) {
            val dev = ScanDevice(address, device)
            listener.onDeviceFound(dev)
        }
    }

    private fun dispatchError(errorCode: Int) {
        for (listener in listeners) {
            listener.onScanError(errorCode)
        }
    }

    private fun dispatchResult(result: ScanResult) {
        val device = result.device
        val address = device.address
        for (listener in listeners) {
            val dev = ScanDevice(address, device, result)
            listener.onDeviceFound(dev)
        }
    }

    /**
     * Holds the wrapper only weakly so the queued main-looper message does not keep it alive; once
     * the wrapper is collected, messages are dropped.
     */
    private class ScanHandler(view: BleScannerWrap, looper: Looper) : Handler(looper) {

        val ref: WeakReference<BleScannerWrap>? = WeakReference(view)

        override fun handleMessage(msg: Message) {
            val scanner = this.ref?.get() ?: return
            super.handleMessage(msg)
            val what = msg.what
            if (what == SCAN_TIMEOUT_MSG) {
                // On timeout, listeners see onScanError(0) from connect() and once more from the
                // next line.
                scanner.connect()
                scanner.dispatchError(0)
            }
        }
    }

    companion object {

        private const val SCAN_TIMEOUT_MSG = 2111
        private const val SCAN_TIMEOUT_MS: Long = 300000L
        private const val TAG = "BLEScannerWrap"

    }
}
