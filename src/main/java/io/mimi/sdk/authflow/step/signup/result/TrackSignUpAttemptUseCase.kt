package io.mimi.sdk.authflow.step.signup.result

internal interface TrackSignUpAttemptUseCase {
    operator fun invoke()
}
