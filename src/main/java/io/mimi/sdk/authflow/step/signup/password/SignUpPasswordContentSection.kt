/*
 * Builds the password sign-up screen: it binds the shared header and the password layout, sets the
 * title and prompt, and shows the password rules as helper text. It sends taps on the next button
 * to a callback that receives both typed values. The step calls the show methods to flag a field
 * after validation. initializeViews must run before a tap or any show call, because those use its
 * lateinit bindings.
 */
package io.mimi.sdk.authflow.step.signup.password

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupPasswordBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class SignUpPasswordContentSection(view: View) : BaseKeyboardAwareContentSection(view) {
    /**
     * Supplied by the step; receives the raw password and confirmation text on each next tap, with
     * no checks here.
     */
    private lateinit var nextBtnPressed: (password: String, confirmation: String) -> Any
    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var binding: MimiContentSignupPasswordBinding

    override val layoutResId = R.layout.mimi_content_signup_password

    fun initializeViews(
        nextBtnPressed: (password: String, confirmation: String) -> Any,
        close: () -> Any
    ) {
        super.initializeViews(true, close)

        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        // Registers the subtitle with the base section's keyboard-aware views, so the base class
        // can manage it along with the others.
        keyboardAwareViews.add(headerBinding.subtitleTv)

        headerBinding.titleTv.setText(R.string.mimi_signup_title)
        headerBinding.subtitleTv.setText(R.string.mimi_signup_password_input_prompt)

        this.nextBtnPressed = nextBtnPressed

        binding = MimiContentSignupPasswordBinding.bind(rootViewForViewBindings)

        UiUtils.onTap(binding.signupPasswordNextBtn) { onNext() }

        // The footer string set here as a hint is also the text showPasswordError sets as the
        // error, so the same rule turns into the error message.
        binding.signupPasswordWrapper.setHelperText(
            view.context.getString(R.string.mimi_signup_password_input_field_password_footer)
        )
    }

    private fun onNext() {
        // Both errors are cleared before the callback, so after validation at most the field the
        // step flags again shows an error.
        binding.signupPasswordWrapper.error = ""
        binding.signupConfirmPasswordWrapper.error = ""

        val password = binding.signupPassword.text.toString()
        val confirmation = binding.signupConfirmPassword.text.toString()
        nextBtnPressed(password, confirmation)
    }

    fun showPasswordConfirmationError() {
        binding.signupConfirmPasswordWrapper.error =
            view.context.getString(R.string.mimi_validation_error_password_match)
    }

    /**
     * Reuses the helper-text string, so the error repeats the password rules and does not add a
     * separate message.
     */
    fun showPasswordError() {
        binding.signupPasswordWrapper.error =
            view.context.getString(R.string.mimi_signup_password_input_field_password_footer)
    }
}
