/*
 * Alert dialog for a scanned code that was rejected. Like the generic error dialog, both its
 * button and cancelling lead to the inherited retry().
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.ux.R

internal class InvalidScanDialogFragment : ScanDialogFragment() {
    /**
     * Routing cancel to retry() means the dialog can't be dismissed without restarting through
     * retry().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        retry()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi).apply {
            setTitle(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_qr_title)
            setMessage(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_qr_message)
            // Uses the platform's OK label rather than a module string.
            setPositiveButton(android.R.string.ok) { _, _ -> retry() }
        }.create()
}
