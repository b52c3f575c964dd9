/*
 * Drives the sign-up details screen, where the user enters a name and an email. initializeViews
 * must run first: it binds the header and form views from the shared root, stores the caller's
 * next callback and wires the next button to onNext. onNext reads both fields and hands them to
 * that callback, while showEmailError lets the owning step place a message under the email field.
 */
package io.mimi.sdk.authflow.step.signup.details

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupNameEmailBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class SignUpDetailsContentSection(
    view: View
) : BaseKeyboardAwareContentSection(view) {
    override val layoutResId = R.layout.mimi_content_signup_name_email

    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var binding: MimiContentSignupNameEmailBinding
    /**
     * Assigned in initializeViews before the button listener is registered, so any tap finds it
     * set; takes the name first, then the email.
     */
    private lateinit var nextBtn: (String, String) -> Any

    fun initializeViews(nextBtnPressed: (String, String) -> Any, close: () -> Any) {
        super.initializeViews(true, close)
        nextBtn = nextBtnPressed

        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        headerBinding.titleTv.setText(R.string.mimi_signup_title)
        headerBinding.subtitleTv.setText(R.string.mimi_signup_detail_input_prompt)

        binding = MimiContentSignupNameEmailBinding.bind(rootViewForViewBindings)

        binding.signupDetailsNextBtn.onTap {
            onNext()
        }

        binding.signupEmail.disallowSpaces()
    }

    /**
     * Takes a string resource id and resolves it through the view's context before setting it on
     * the email wrapper.
     */
    fun showEmailError(checkEmailError: Int) {
        binding.signupEmailWrapper.error = view.context.getString(checkEmailError)
    }

    private fun onNext() {
        // Clears any earlier error first, so a message stays visible only if the caller sets one
        // again for this attempt.
        binding.signupEmailWrapper.error = ""
        val enteredEmail = binding.signupEmail.text.toString()
        val enteredDetails = binding.signupName.text.toString()
        // The callback receives the name first and the email second, the reverse of the order the
        // two values were read.
        nextBtn(enteredDetails, enteredEmail)
    }
}
