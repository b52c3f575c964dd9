@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.step.login.ValidateCredentialsUseCase.ValidationResult
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules the login step applies before it sends the credentials to the server.
 */
class LoginCredentialsValidationTest {

    private val validate = ValidateCredentialsUseCaseImpl()

    @Test
    fun wellFormedEmailAndPasswordAreValid() {
        assertEquals(ValidationResult.Valid, validate("user@example.com", "secret"))
    }

    @Test
    fun badEmailWithBlankPasswordReportsBoth() {
        assertEquals(ValidationResult.InvalidEmailAndPassword, validate("user", "  "))
    }

    @Test
    fun eachBadFieldIsReportedAlone() {
        assertEquals(ValidationResult.InvalidPassword, validate("user@example.com", ""))
        assertEquals(ValidationResult.InvalidEmail, validate(" user@example.com", "secret"))
    }
}
