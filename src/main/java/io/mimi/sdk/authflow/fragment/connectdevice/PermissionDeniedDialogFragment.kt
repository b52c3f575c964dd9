/*
 * Dialog shown when camera permission is denied, with two exits. Cancel and the negative button
 * both call close(), and the positive button calls openSettings(). No path here calls retry().
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.ux.R

internal class PermissionDeniedDialogFragment : ScanDialogFragment() {
    /**
     * Cancelling is treated like the negative button and runs close() after the base handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        close()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi).apply {
            setTitle(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_camera_title)
            setMessage(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_camera_message)
            setNegativeButton(android.R.string.cancel) { _, _ -> close() }
            // Only this button calls openSettings(); the dialog itself does nothing after the user
            // returns.
            setPositiveButton(io.mimi.sdk.authflow.R.string.mimi_device_auth_tv_error_action) { _, _ -> openSettings() }
        }.create()
}
