package io.mimi.sdk.authflow.step.password.input

interface TrackResetPasswordUseCase {
    operator fun invoke()
}
