/*
 * Builds themed confirmation dialogs for pause-menu choices and keeps a file-level reference to
 * the last dialog built, so that dismissConfirmationDialog can close it. The option overload maps
 * a MenuOption to a title, a shared message and an action string, then passes them to the resource
 * overload. Options without a mapping give null and build nothing. The resource overload wires
 * each button to dismiss before running its callback, records the dialog, and returns it without
 * showing it.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.MenuOption

/**
 * Holds only the most recent dialog. Building a new one overwrites it, so an older dialog can no
 * longer be dismissed through here.
 */
private var alertDialog: AlertDialog? = null

/**
 * Does nothing while no dialog has been built yet.
 */
fun dismissConfirmationDialog() = alertDialog?.dismiss()

/**
 * Only the four options below produce a dialog; callers must handle null. Cancel here does nothing
 * beyond closing the dialog, because onNegative is a no-op and onCancel defaults to it.
 */
fun makeConfirmationDialog(ctx: Context, option: MenuOption, yes: () -> Unit) = when (option) {
    MenuOption.PRACTICE_AGAIN -> Triple(
        R.string.mimi_interruption_pause_option_practice_confirmation_title,
        R.string.mimi_interruption_pause_option_all_confirmation_message,
        R.string.mimi_interruption_pause_option_practice_confirmation_action
    )
    MenuOption.SKIP_EAR -> Triple(
        R.string.mimi_interruption_pause_option_skip_confirmation_title,
        R.string.mimi_interruption_pause_option_all_confirmation_message,
        R.string.mimi_interruption_pause_option_skip_confirmation_action
    )
    MenuOption.RESTART_TEST -> Triple(
        R.string.mimi_interruption_pause_option_restart_confirmation_title,
        R.string.mimi_interruption_pause_option_all_confirmation_message,
        R.string.mimi_interruption_pause_option_restart_confirmation_action
    )
    MenuOption.EXIT -> Triple(
        R.string.mimi_interruption_pause_option_exit_confirmation_title,
        R.string.mimi_interruption_pause_option_all_confirmation_message,
        R.string.mimi_interruption_pause_option_exit_confirmation_action
    )
    else -> null
}?.run { makeConfirmationDialog(ctx, first, second, third, onPositive = yes, onNegative = {}) }

fun makeConfirmationDialog(
    ctx: Context,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    @StringRes negativeRes: Int = R.string.mimi_generic_action_cancel,
    onPositive: () -> Unit,
    onNegative: () -> Unit = {},
    onCancel: (() -> Unit)? = onNegative
): AlertDialog {
    val mAlertDialog = AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setNegativeButton(negativeRes) { di, _ -> di.dismiss(); onNegative() }
        .setPositiveButton(positiveRes) { di, _ -> di.dismiss(); onPositive() }
        .also {
            // A non-null onCancel becomes the cancel listener. Only an explicit null makes the
            // dialog non-cancelable, so back presses and outside taps are then ignored.
            onCancel
                ?.run { it.setOnCancelListener { _ -> onCancel() } }
                ?: it.setCancelable(false)
        }
        .create()
    // The dialog is recorded before it is shown; showing it is left to the caller.
    alertDialog = mAlertDialog
    return mAlertDialog
}
