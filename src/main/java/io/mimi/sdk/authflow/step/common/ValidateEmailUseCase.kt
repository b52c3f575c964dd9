/*
 * Contract for checking an email string, with a result that is either Valid or InvalidEmail.
 */
package io.mimi.sdk.authflow.step.common

internal interface ValidateEmailUseCase {

    operator fun invoke(emailInput: String): ValidationResult

    sealed class ValidationResult {
        object Valid : ValidationResult()
        object InvalidEmail : ValidationResult()
    }

}
