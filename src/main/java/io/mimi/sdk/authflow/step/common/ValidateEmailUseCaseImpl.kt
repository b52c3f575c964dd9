/*
 * Judges the input only by whether the whole string matches the platform's email-address pattern,
 * so any mismatch, an empty string included, gives InvalidEmail.
 */
package io.mimi.sdk.authflow.step.common

import androidx.core.util.PatternsCompat

internal class ValidateEmailUseCaseImpl : ValidateEmailUseCase {
    override fun invoke(emailInput: String): ValidateEmailUseCase.ValidationResult {
        return when {
            !PatternsCompat.EMAIL_ADDRESS.matcher(emailInput).matches() -> ValidateEmailUseCase.ValidationResult.InvalidEmail
            else -> ValidateEmailUseCase.ValidationResult.Valid
        }
    }

}
