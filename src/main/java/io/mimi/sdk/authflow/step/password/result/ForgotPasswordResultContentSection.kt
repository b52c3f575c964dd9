/*
 * Drives the forgot-password result screen: initializeViews binds the shared result include and
 * the screen's own layout to the root view, sets the confirmation message and wires the login
 * button to the close callback. showSuccess plays the success animation and must follow
 * initializeViews, since the indicator reads the result binding.
 */
package io.mimi.sdk.authflow.step.password.result

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentForgotPasswordResultBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeResultBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils

internal class ForgotPasswordResultContentSection(view: View) : BaseContentSection(view) {

    override val layoutResId = R.layout.mimi_content_forgot_password_result

    private lateinit var resultBinding: MimiIncludeResultBinding
    private lateinit var forgotPasswordResultBinding: MimiContentForgotPasswordResultBinding

    /**
     * Lazy so the indicator is built on first use, after resultBinding is assigned; touching it
     * earlier throws for the uninitialized lateinit.
     */
    private val activityIndicator: ActivityIndicator by lazy {
        ActivityIndicator(resultBinding.activityIndicatorIv)
    }

    fun initializeViews(close: () -> Unit) {
        super.initializeViews(true, close)

        resultBinding = MimiIncludeResultBinding.bind(rootViewForViewBindings)
        // INVISIBLE rather than GONE hides the title but keeps its space in the layout.
        resultBinding.titleTv.visibility = View.INVISIBLE
        resultBinding.messageTv.setText(R.string.mimi_reset_confirmation_tag)

        forgotPasswordResultBinding = MimiContentForgotPasswordResultBinding
            .bind(rootViewForViewBindings)
        with(UiUtils) {
            forgotPasswordResultBinding.gotoLoginButton.onClick(close)
        }
    }

    fun showSuccess() {
        activityIndicator.showAnimation(ActivityIndicator.State.SUCCESS, reverse = false)
    }
}
