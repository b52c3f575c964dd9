/*
 * Drives the screen shown after a sign-up attempt: a loading state with a running animation, then
 * a success state offering to open the email app or skip, or an error state offering retry or
 * exit. initializeViews must run first, because it binds both layouts, stores the close callback
 * and wires the buttons that the state methods and the lazy activityIndicator depend on. Each
 * state method calls updateVisibility, sets the message text and plays the matching animation.
 * Each way out shown here calls close with null.
 */
package io.mimi.sdk.authflow.step.signup.result

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupResultBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeResultBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.openDefaultEmailApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SignUpResultContentSection(view: View) : BaseContentSection(view) {

    override val layoutResId = R.layout.mimi_content_signup_result

    private lateinit var binding: MimiContentSignupResultBinding
    private lateinit var resultBinding: MimiIncludeResultBinding
    /**
     * Takes a nullable Int, but this class only ever passes null.
     */
    private lateinit var close: (Int?) -> Any

    /**
     * Lazy, so resultBinding is first read on the first state call; calling a state method before
     * initializeViews throws on the uninitialized lateinit.
     */
    private val activityIndicator by lazy {
        ActivityIndicator(
            imageView = resultBinding.activityIndicatorIv,
            failure = io.mimi.sdk.ux.R.raw.mimi_lot_nointernet
        )
    }

    fun initializeViews(
        tryAgainBtnPressed: () -> Any,
        close: (Int?) -> Any
    ) {
        // The base section's own close action also closes with null, matching the other exits.
        super.initializeViews(false) { close(null) }
        this.close = close
        binding =
            MimiContentSignupResultBinding.bind(rootViewForViewBindings)
        // The included result views live inside the content root, so they are bound from
        // binding.root.
        resultBinding =
            MimiIncludeResultBinding.bind(binding.root)
        with(binding) {
            with(UiUtils) {
                // Exit goes through a confirmation dialog; only its positive button closes.
                exitBtn.onTap(::showConfirmationDialog)
                tryAgainBtn.onTap(tryAgainBtnPressed)
                skipBtn.onTap { close(null) }
                openEmailBtn.onTap(::openEmailBtnPressed)
            }
        }
    }

    internal fun showLoadingState() {
        updateVisibility(true, false)
        activityIndicator.showAnimation(ActivityIndicator.State.RUNNING, false)
    }

    internal fun showSuccessState() {
        updateVisibility(false, true)
        // Invisible rather than gone, so the title keeps its layout space and the message does not
        // shift.
        resultBinding.titleTv.isInvisible = true
        resultBinding.messageTv.text =
            view.context.getString(R.string.mimi_signup_complete_prompt_success)
        activityIndicator.showAnimation(ActivityIndicator.State.SUCCESS, false)
    }

    internal fun showErrorState() {
        updateVisibility(false, false)
        resultBinding.titleTv.isInvisible = true
        resultBinding.messageTv.text =
            view.context.getString(R.string.mimi_signup_complete_prompt_failure)
        activityIndicator.showAnimation(ActivityIndicator.State.FAILURE, false)
    }

    private fun showConfirmationDialog() =
        AlertDialog.Builder(view.context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setTitle(R.string.mimi_signup_complete_action_cancel_confirmation_title)
            .setMessage(R.string.mimi_signup_complete_action_cancel_confirmation_message)
            .setNegativeButton(R.string.mimi_signup_complete_action_cancel_confirmation_cancel, null)
            .setPositiveButton(R.string.mimi_signup_complete_action_cancel_confirmation_action) { _, _ ->
                close(null)
            }
            .show()

    private fun openEmailBtnPressed() {
        view.context.openDefaultEmailApp {
            // Inside the callback given to openDefaultEmailApp, the section closes after a
            // one-second delay on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                close(null)
            }
        }
    }

    // While loading (visible == true) all content is hidden; otherwise the buttons
    // shown depend on whether the sign-up succeeded.
    private fun updateVisibility(visible: Boolean, sendSuccess: Boolean) {
        // INVISIBLE keeps each view's space while loading, so the layout does not jump when
        // results arrive.
        arrayOf(
            resultBinding.messageTv,
            binding.openEmailBtn,
            binding.skipBtn,
            binding.tryAgainBtn,
            closeGuidesBinding.closeBtn,
            binding.exitBtn
        ).forEach { it.isInvisible = visible }

        // Success (false, true) shows the email and skip buttons and removes exit and retry; error
        // (false, false) does the reverse. isVisible = false sets GONE, overriding the INVISIBLE
        // step above.
        if (!visible) {
            binding.exitBtn.isVisible = !sendSuccess
            binding.tryAgainBtn.isVisible = !sendSuccess
            binding.openEmailBtn.isVisible = sendSuccess
            binding.skipBtn.isVisible = sendSuccess
        }
    }
}
