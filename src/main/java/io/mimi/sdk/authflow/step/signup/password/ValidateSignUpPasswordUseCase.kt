/*
 * Defines the check on a password and its confirmation, with a sealed result of three cases that
 * the step turns into field errors or moving forward.
 */
package io.mimi.sdk.authflow.step.signup.password

internal interface ValidateSignUpPasswordUseCase {
    operator fun invoke(password: String, passwordConfirmation: String): ValidationResult

    sealed class ValidationResult {
        object InvalidPassword : ValidationResult()
        object InvalidPasswordConfirmation : ValidationResult()
        object Valid : ValidationResult()
    }
}
