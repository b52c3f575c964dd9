/*
 * Shows inactivity warnings at two strengths: an indefinite snackbar (soft) and a non-cancelable
 * dialog (hard). Showing one dismisses the other. The idle flag records whether a warning is up,
 * and every user action on a warning clears it before running the pause, skip or restart callback.
 * Both warnings are created lazily on first use from contentView and its context. dismiss passes
 * soft dismissals through a shared throttler and then recomputes idle from what is still visible.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.Throttler
import io.mimi.sdk.ux.util.UiUtils
import java.util.Locale

internal class WarningHelper(
    private val contentView: View,
    private val showPauseAction: () -> Unit,
    private val restartAction: () -> Unit,
    private val skipAction: () -> Unit
) {
    /**
     * Tapping the action or the snackbar body clears idle and opens the pause menu. Being
     * indefinite, the snackbar stays until dismissed.
     */
    private val softWarning by lazy {
        Snackbar.make(
            contentView,
            R.string.mimi_interruption_inactivity_soft_title,
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            with(UiUtils) { applyTheme() }
            setAction(
                context
                    .getString(R.string.mimi_interruption_inactivity_soft_action)
                    .uppercase(Locale.getDefault())
            ) { setIdling(false); showPauseAction() }
            view.setOnClickListener { setIdling(false); showPauseAction() }
        }
    }

    /**
     * Because the dialog is non-cancelable, the user must choose skip or restart, and each choice
     * clears idle first.
     */
    private val hardWarning by lazy {
        AlertDialog.Builder(contentView.context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setCancelable(false)
            .setTitle(R.string.mimi_interruption_inactivity_hard_title)
            .setMessage(R.string.mimi_interruption_inactivity_hard_message)
            .setPositiveButton(R.string.mimi_interruption_inactivity_hard_action_skip) { _, _ ->
                setIdling(false)
                skipAction()
            }
            .setNegativeButton(R.string.mimi_interruption_inactivity_hard_action_restart) { _, _ ->
                setIdling(false)
                restartAction()
            }.create()
    }

    /**
     * Kept as a field so the throttling state carries across dismiss calls.
     */
    private val softDismissThrottler = Throttler(2000)

    /** True while a warning about the user being inactive is shown. */
    internal var idle: Boolean = false
        private set

    private fun setIdling(idle: Boolean) {
        this.idle = idle
    }

    internal fun dismiss(state: State) {
        // Snackbar.isShown stays true until its hide animation ends, so a soft dismissal that ran
        // counts as hidden at once.
        var softDismissed = false
        when (state) {
            // softDismissed becomes true only if the throttler actually runs the block.
            State.SOFT -> softDismissThrottler { softDismissed = true; softWarning.dismiss() }
            State.HARD -> hardWarning.dismiss()
            else -> {}
        }
        // This reads as (not softDismissed and snackbar shown) or dialog showing. For example, a
        // HARD dismiss while the snackbar is up leaves idle true, and a soft dismissal that ran
        // with no dialog open gives false.
        setIdling(!softDismissed && softWarning.isShown || hardWarning.isShowing)
    }

    /**
     * positiveVisible affects only HARD. With false, the skip button is hidden and only restart
     * remains.
     */
    internal fun show(state: State, positiveVisible: Boolean = false) {
        setIdling(true)
        when (state) {
            State.SOFT -> {
                hardWarning.dismiss()
                softWarning.show()
            }
            State.HARD -> {
                softWarning.dismiss()
                hardWarning.show()
                val visibility = if (positiveVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // An AlertDialog creates its buttons only once it is shown, so visibility is set
                // after show().
                hardWarning.getButton(AlertDialog.BUTTON_POSITIVE).visibility = visibility
            }
            else -> {}
        }
    }
}
