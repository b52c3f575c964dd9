package io.mimi.sdk.authflow.step.login

internal interface TrackLoginAttemptUseCase {
    operator fun invoke()
}
