package io.mimi.sdk.authflow.step.password.input

interface TrackResetPasswordValidationFailureUseCase {
    operator fun invoke()
}
