/*
 * Validates the password before the confirmation. An empty password, or one that does not fully
 * match UiUtils.UPPER_CASE_AND_DIGIT, gives InvalidPassword even when the confirmation also
 * differs. Only a valid password is then compared with the confirmation.
 */
package io.mimi.sdk.authflow.step.signup.password

import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.InvalidPassword
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.InvalidPasswordConfirmation
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.Valid
import io.mimi.sdk.ux.util.UiUtils

internal class ValidateSignUpPasswordUseCaseImpl : ValidateSignUpPasswordUseCase {
    override fun invoke(
        passwordInput: String,
        passwordConfirmationInput: String
    ): ValidationResult {
        // matches() requires the pattern to cover the whole input, not just part of it.
        val upperCaseAndNumberValidated = UiUtils.UPPER_CASE_AND_DIGIT.matcher(passwordInput).matches()
        // The comparison is exact and case-sensitive, with no trimming of either value.
        val passwordMatched = passwordInput == passwordConfirmationInput

        return when {
            passwordInput.isEmpty() || !upperCaseAndNumberValidated -> InvalidPassword

            !passwordMatched -> InvalidPasswordConfirmation

            else -> Valid
        }
    }
}
