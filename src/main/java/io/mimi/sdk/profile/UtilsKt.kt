/*
 * Helpers for the profile screens: they turn flows into UI state, rescale floats, show error
 * dialogs and a snackbar, run work inside lifecycle and login limits, and start activities with a
 * scale-up animation. The functions keep no state between calls and each one works alone. All
 * three dialog builders use the Dialog_Mimi style and call show() before returning, so callers get
 * back a dialog that is already visible.
 */
package io.mimi.sdk.profile

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.util.UiUtils.applyTheme
import io.mimi.sdk.ux.util.UiUtils.onClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Each value is logged and then shared as a StateFlow that starts with initialValue. The upstream
 * keeps running for 5000 ms after the last subscriber leaves, so a gap shorter than that does not
 * restart it.
 */
fun <T> Flow<T>.asUiStateFlow(coroutineScope: CoroutineScope, initialValue: T, log: Log) =
    onEach { log.d("Emitting uiState: $it") }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = initialValue,
        )

/**
 * Linear rescale; note newMax comes before newMin. Example: 5 in [0,10] with newMin 100 and newMax
 * 200 gives 5*100/10+100 = 150. If oldMin equals oldMax, the float division yields Infinity or
 * NaN.
 */
internal fun Float.normalizeBetweenRange(oldMin: Float, oldMax: Float, newMax: Float, newMin: Float): Float =
    (this - oldMin) * (newMax - newMin) / (oldMax - oldMin) + newMin

internal fun displaySomethingWrongDialog(ctx: Context, @StringRes errorMessageResId: Int): AlertDialog =
    AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi)
        .setTitle(R.string.mimi_generic_error_connection)
        .setMessage(errorMessageResId)
        .setPositiveButton(R.string.mimi_generic_ok, null)
        .show()

/**
 * Only the positive button calls retry; Cancel just closes the dialog.
 */
internal fun displaySomethingWrongWithRetryDialog(ctx: Context, retry: () -> Unit): AlertDialog =
    AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi)
        .setTitle(R.string.mimi_generic_title_something_went_wrong)
        .setMessage(R.string.mimi_generic_message_no_internet_connection)
        .setPositiveButton(R.string.mimi_generic_action_retry) { _, _ -> retry() }
        .setNegativeButton(R.string.mimi_generic_cancel, null)
        .show()

internal fun displayUserForceLoggedOutMessageDialog(ctx: Context, isAnonymousUser: Boolean, onDismissAction: () -> Unit): AlertDialog =
    AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi).apply {
        if (isAnonymousUser) {
            setTitle(R.string.mimi_error_auth_forced_logout_anon_title)
            setMessage(R.string.mimi_error_auth_forced_logout_anon_message)
        } else {
            setTitle(R.string.mimi_error_auth_forced_logout_user_title)
            setMessage(R.string.mimi_error_auth_forced_logout_user_message)
        }
        setPositiveButton(R.string.mimi_generic_ok, null)
        // The OK button has no handler of its own, but closing the dialog in any way, OK included,
        // fires this listener.
        setOnDismissListener { onDismissAction() }
    }.show()

/**
 * An anonymous user never counts as verified, and a null verified flag counts as unverified.
 */
internal fun MimiUser.isVerified(): Boolean = !anonymous && verified == true

internal fun LifecycleOwner.launchOnLifecycle(lifecycleState: Lifecycle.State, block: suspend () -> Unit = {}) =
    lifecycleScope.launch {
        // block starts each time the owner reaches lifecycleState and is cancelled when it drops
        // below. The returned Job covers this whole loop.
        repeatOnLifecycle(lifecycleState) { block() }
    }

internal fun personalizationErrorSnack(parentView: View, fitParentView: Boolean) =
    Snackbar.make(parentView, R.string.mimi_sound_personalization_failed, Snackbar.LENGTH_SHORT).apply {
        view.onClick { dismiss() }
        if (fitParentView) {
            applyTheme(16, true)
            // The listener waits for layout because measuredWidth is zero before the parent is
            // measured. It removes itself so the width is set only once.
            parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.layoutParams.width = parentView.measuredWidth
                    parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            applyTheme()
        }
    }

// Signs in anonymously when there is no user yet, then runs the block.
internal suspend inline fun UserController.runAuthenticated(crossinline block: suspend () -> Unit) {
    // Only a missing user triggers sign-in. Any existing user, anonymous or not, goes straight to
    // block.
    if (mimiUser.state.value == null)
        authenticate(MimiAuthRoute.Anonymously)
    block()
}

internal fun Fragment.startActivityWithAnimation(intent: Intent) {
    // requireView throws when the fragment has no view. The scale-up starts from the view's full
    // measured bounds.
    val sourceView = requireView()
    startActivity(
        intent,
        ActivityOptionsCompat
            .makeScaleUpAnimation(sourceView, 0, 0, sourceView.measuredWidth, sourceView.measuredHeight)
            .toBundle(),
    )
}
