/*
 * Checks login credentials by passing the email to ValidateEmailUseCase and treating a blank
 * password as invalid, then combines the two checks into one ValidationResult.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl

/**
 * Implementation of [ValidateCredentialsUseCase] that uses [ValidateEmailUseCase]
 */
internal class ValidateCredentialsUseCaseImpl(
    val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl(),
) : ValidateCredentialsUseCase {

    override fun invoke(
        emailInput: String,
        passwordInput: String,
    ): ValidateCredentialsUseCase.ValidationResult {
        // Only an InvalidEmail result counts as a bad email; any other result from the email check
        // passes.
        val isEmailValid =
            validateEmailUseCase(emailInput) != ValidateEmailUseCase.ValidationResult.InvalidEmail
        // isBlank rejects both empty and whitespace-only passwords, e.g. "   "; no length or
        // content rule is applied.
        val isPasswordInvalidOrEmpty = passwordInput.isBlank()
        // Branch order matters: the both-invalid case comes first, otherwise a bad email with a
        // blank password would report only InvalidPassword.
        return when {
            !isEmailValid && isPasswordInvalidOrEmpty -> ValidateCredentialsUseCase.ValidationResult.InvalidEmailAndPassword
            isPasswordInvalidOrEmpty -> ValidateCredentialsUseCase.ValidationResult.InvalidPassword
            !isEmailValid -> ValidateCredentialsUseCase.ValidationResult.InvalidEmail
            else -> ValidateCredentialsUseCase.ValidationResult.Valid
        }
    }
}
