/*
 * Contract for reporting which login fields failed validation; the sealed cases name email,
 * password or both.
 */
package io.mimi.sdk.authflow.step.login

interface TrackLoginValidationFailureUseCase {

    operator fun invoke(validationFailure: ValidationFailure)

    sealed class ValidationFailure {
        object Email : ValidationFailure()
        object Password : ValidationFailure()
        object EmailAndPassword : ValidationFailure()
    }
}
