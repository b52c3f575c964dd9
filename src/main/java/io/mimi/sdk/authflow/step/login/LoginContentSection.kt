/*
 * Runs the login form's views and hands the user's input to callbacks supplied by the caller.
 * initializeViews must be called first, because it fills the lateinit bindings and the stored
 * login callback that every other method relies on. Pressing login reads both fields and passes
 * their raw text on, with no validation in this class. The caller reports results back: the
 * showInvalid methods set errors on the field wrappers, and showLoadingState and showDefaultState
 * swap the form widgets with the activity indicator.
 */
package io.mimi.sdk.authflow.step.login

import android.view.View

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentLoginBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeErrorViewBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onClick

internal class LoginContentSection(view: View) : BaseKeyboardAwareContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_login

    private lateinit var binding: MimiContentLoginBinding
    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var errorBinding: MimiIncludeErrorViewBinding

    private lateinit var loginPressed: (email: String, password: String) -> Any

    fun initializeViews(
        data: LoginStepData,
        loginPressed: (email: String, password: String) -> Any,
        forgotPasswordPressed: () -> Any,
        close: () -> Any
    ) {
        super.initializeViews(false, close)

        this.loginPressed = loginPressed

        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        errorBinding = headerBinding.errorInclude
        binding = MimiContentLoginBinding.bind(rootViewForViewBindings)
        // Any typed password is wiped before control passes to the forgot-password callback, so it
        // is gone if the user comes back to this form.
        binding.forgotPasswordButton.onClick {
            binding.loginPassword.setText("")
            forgotPasswordPressed()
        }

        binding.loginEmail.disallowSpaces()

        binding.loginButton.onClick { doLogin() }

        // Each input is paired with its wrapper because the wrappers, not the text fields, hold
        // the errors set by showInvalidEmailError and showInvalidPasswordError.
        arrayOf(
            binding.loginEmail to binding.loginEmailWrapper,
            binding.loginPassword to binding.loginPasswordWrapper
        ).forEach { attachToClearError(it.second, it.first) }

        // Fields are pre-filled only when the step data has non-null values, and a null leaves the
        // field as the layout defines it.
        data.user?.let { binding.loginEmail.setText(it) }
        data.password?.let { binding.loginPassword.setText(it) }
        headerBinding.titleTv.text = view.context.getString(R.string.mimi_login_title)
        errorBinding.errorView.onClick {
            hideErrorView()
        }
    }

    fun hideKeyboard() {
        Keyboard.hide(view)
    }

    private fun doLogin() {

        // The text is passed untrimmed, so any checking is left to the loginPressed callback.
        val email = binding.loginEmail.text.toString()
        val password = binding.loginPassword.text.toString()
        loginPressed(email, password)
    }

    /**
     * INVISIBLE rather than GONE keeps each widget's space in the layout, so the form does not
     * shift when loading starts or stops.
     */
    private fun updateVisibility(isLoading: Boolean) {
        val activityIndicatorVisibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        binding.activityIndicator.visibility = activityIndicatorVisibility

        val visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        listOf(
            binding.loginEmailWrapper,
            binding.loginPasswordWrapper,
            binding.loginButton,
            binding.forgotPasswordButton
        ).forEach {
            it.visibility = visibility
        }
    }

    fun showInvalidEmailError() {
        binding.loginEmailWrapper.error = view.context.getString(R.string.mimi_validation_error_email)
    }

    fun showInvalidPasswordError() {
        binding.loginPasswordWrapper.error = view.context
            .getString(R.string.mimi_login_password_field_error)
    }

    internal fun showLoadingState() {
        updateVisibility(true)
        // A new ActivityIndicator is built around the same view on each call, and showDefaultState
        // clears it the same way.
        ActivityIndicator(binding.activityIndicator).showAnimation(ActivityIndicator.State.RUNNING, true)
    }

    internal fun showDefaultState() {
        updateVisibility(false)
        ActivityIndicator(binding.activityIndicator).clear()
    }


}
