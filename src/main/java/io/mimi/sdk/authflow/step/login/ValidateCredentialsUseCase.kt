/*
 * Contract that checks an email and password pair and returns one of four outcomes: both valid,
 * either field invalid, or both invalid.
 */
package io.mimi.sdk.authflow.step.login

/**
 * Validates email and password credentials
 */
fun interface ValidateCredentialsUseCase {

    sealed class ValidationResult {
        object Valid : ValidationResult()
        object InvalidEmailAndPassword : ValidationResult()
        object InvalidEmail : ValidationResult()
        object InvalidPassword : ValidationResult()
    }

    operator fun invoke(emailInput: String, passwordInput: String): ValidationResult
}
