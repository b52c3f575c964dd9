/*
 * Alert dialog for a generic error that only ever leads back to the inherited retry(). Pressing
 * its single action button calls retry(), and so does cancelling the dialog.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.ux.R

internal class GeneralErrorDialogFragment : ScanDialogFragment() {
    /**
     * Cancelling, for example with back, still calls retry() after the base handling, so
     * dismissing has the same effect as the button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        retry()
    }

    /**
     * Texts come from the authflow module's strings. Styling comes from the ux module's
     * Dialog_Mimi theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi).apply {
            setTitle(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_generic_title)
            setMessage(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_generic_message)
            setPositiveButton(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_generic_action) { _, _ -> retry() }
        }.create()
}
