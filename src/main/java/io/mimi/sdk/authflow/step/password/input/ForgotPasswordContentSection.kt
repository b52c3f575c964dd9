/*
 * Builds the forgot-password screen's content. initializeViews binds the header, error and form
 * views from the root view, sets the subtitle, and sends the typed email to the given callback
 * when the reset button is pressed. The owning step must call initializeViews first, because the
 * lateinit bindings are only set there. It then calls setValidationError and hideKeyboard to
 * report what it decided about the email.
 */
package io.mimi.sdk.authflow.step.password.input

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentForgotPasswordBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeErrorViewBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.ux.util.UiUtils

internal class ForgotPasswordContentSection(view: View) : BaseKeyboardAwareContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_forgot_password

    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var errorBinding: MimiIncludeErrorViewBinding
    private lateinit var binding: MimiContentForgotPasswordBinding

    fun initializeViews(resetPasswordButtonPressed: (email: String) -> Any, close: () -> Any) {
        super.initializeViews(true, close)
        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        headerBinding.subtitleTv.setText(R.string.mimi_reset_email_tag)
        errorBinding = headerBinding.errorInclude
        // with(UiUtils) puts its onClick and attachToClearError extensions in scope for both the
        // error view and the form bindings.
        with(UiUtils) {
            errorBinding.errorView.onClick(::hideErrorView)
            binding = MimiContentForgotPasswordBinding.bind(rootViewForViewBindings)

            with(binding) {
                emailInputWrapper.attachToClearError(emailInput)
                resetPasswordButton.onClick {
                    // The field loses focus before its text is read and passed to the callback.
                    emailInput.clearFocus()
                    val email = emailInput.text.toString()
                    resetPasswordButtonPressed(email)
                }
            }
        }
    }

    /**
     * Sets the email validation message on the input wrapper. Calling this before initializeViews
     * throws, since binding is lateinit.
     */
    fun setValidationError() {
        binding.emailInputWrapper.error = view.context.getString(R.string.mimi_validation_error_email)
    }

    fun hideKeyboard() {
        Keyboard.hide(view)
    }
}
