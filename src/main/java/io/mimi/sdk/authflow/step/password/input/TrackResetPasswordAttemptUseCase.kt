package io.mimi.sdk.authflow.step.password.input

internal interface TrackResetPasswordAttemptUseCase {
    operator fun invoke()
}
