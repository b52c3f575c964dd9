package io.mimi.sdk.authflow.step.signup.terms

/**
 * Sign-up can finish only once both the consent and the terms of use are accepted.
 */
internal class SignUpTermsSelectionUseCase {
    fun isFinishButtonEnabled(yourConsentChecked: Boolean, termsOfUseChecked: Boolean): Boolean =
        yourConsentChecked && termsOfUseChecked
}
