/*
 * Declares the contract for reporting a failed sign-up field check; the sealed ValidationFailure
 * names the email, password and password-confirmation fields, so callers choose exactly one per
 * report.
 */
package io.mimi.sdk.authflow.step.signup.common

internal interface TrackSignUpValidationFailureUseCase {
    operator fun invoke(validationFailure: ValidationFailure)

    sealed class ValidationFailure {
        object Email : ValidationFailure()
        object Password : ValidationFailure()
        object PasswordConfirmation : ValidationFailure()
    }
}
