/*
 * Watches Bluetooth LE scan callbacks, both single and batched, for two addresses and asks the
 * activity's presenter to reconnect when one of them appears. onScanFinished is called directly,
 * but dialog work and the reconnect are posted with runOnUiThread, because scan callbacks may come
 * off the main thread. A scan failure skips matching and reconnects to newAddress. Both the single
 * and the batch path share the same two-branch logic, so a change to one usually needs the same
 * change in the other.
 */
package cn.dradaria.device.ui2.jacket3

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread

/**
 * Compares scan results with the activity's current address first, then newAddress, ignoring case.
 * A match stops the scan and passes the address to presenter.reconnect on the UI thread.
 */
class AddressScanCallback(private val activity: Jacket3ActivityV3, private val newAddress: String?) : ScanCallback() {
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        super.onBatchScanResults(results)
        results?.let { list ->
            val act = activity
            val addr = newAddress
            // Each matching result in a batch repeats onScanFinished and reconnect, so duplicates
            // trigger them more than once.
            list.forEach { scanResult -> val device = scanResult.device
                val address = device?.address
                // A current-address match that arrives while the progress dialog is showing ends
                // the OTA push as failed. It sets status 2, dismisses the dialog and shows the
                // failure dialog, then reconnects.
                if (act.currAddress.equals(address, true)) {
                    act.onScanFinished()
                    runOnUiThread {
                        if (act.progressDialogShowing) {
                            act.setOtaPushStatus(2)
                            act.dismissDialog()
                            act.showPushOTAFailedDialog()
                        }
                        NeoLog.info(act.logTag, "try connect curr address")
                        act.presenter?.reconnect(act.currAddress)
                    }
                } else if (addr.equals(address, true)) {
                    act.onScanFinished()
                    runOnUiThread {
                        NeoLog.info(act.logTag, "try connect new address")
                        act.presenter?.reconnect(addr!!)
                    }
                } }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        runOnUiThread {
            NeoLog.info(activity.logTag, "try connect new address, onScan failed")
            // Unlike a match, a failed scan does not call onScanFinished and always targets
            // newAddress.
            activity.presenter?.reconnect(newAddress!!)
        }
    }

    /**
     * This path applies the same two-branch matching as each item in a batch. A null result leaves
     * address null before the comparison.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val device = result?.device
        val address = device?.address
        if (activity.currAddress.equals(address, true)) {
            activity.onScanFinished()
            runOnUiThread {
                if (activity.progressDialogShowing) {
                    activity.setOtaPushStatus(2)
                    activity.dismissDialog()
                    activity.showPushOTAFailedDialog()
                }
                NeoLog.info(activity.logTag, "try connect curr address")
                activity.presenter?.reconnect(activity.currAddress)
            }
        } else if (newAddress.equals(address, true)) {
            activity.onScanFinished()
            runOnUiThread {
                NeoLog.info(activity.logTag, "try connect new address")
                activity.presenter?.reconnect(newAddress!!)
            }
        }
    }

}
