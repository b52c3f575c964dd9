package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks and requests runtime permissions for a step's fragment; the result comes back through
 * the fragment's onRequestPermissionsResult. After a denial it explains why the permission is
 * needed, offering to ask again or, once the system no longer asks, to open the app's settings.
 */
internal class PermissionController(private val fragment: Fragment) {

    private var requestedPermissions: Array<String> = emptyArray()
    private var requestCode: Int = 0

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermission(permissions: Array<String>, requestCode: Int) {
        requestedPermissions = permissions
        this.requestCode = requestCode
        fragment.requestPermissions(permissions, requestCode)
    }

    /**
     * True when a requested permission is still denied and the system will show no rationale,
     * i.e. the user chose not to be asked again.
     */
    fun userCheckNeverAskAgain(): Boolean = requestedPermissions.any {
        !hasPermission(it) && !fragment.shouldShowRequestPermissionRationale(it)
    }

    fun showPermissionExplanation(explanationData: ExplanationData, onCancel: () -> Unit) {
        showExplanation(explanationData, explanationData.requestPermissionActionString, onCancel) {
            requestPermission(requestedPermissions, requestCode)
        }
    }

    fun showSettingsExplanation(explanationData: ExplanationData, onCancel: () -> Unit) {
        showExplanation(explanationData, explanationData.openSettingsActionString, onCancel) {
            val context = fragment.requireContext()
            fragment.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        }
    }

    private fun showExplanation(
        explanationData: ExplanationData,
        positiveAction: Int,
        onCancel: () -> Unit,
        onPositive: () -> Unit
    ) {
        AlertDialog.Builder(fragment.requireContext(), io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setTitle(explanationData.title)
            .setMessage(explanationData.message)
            .setPositiveButton(positiveAction) { _, _ -> onPositive() }
            .setNegativeButton(explanationData.cancelActionString) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
