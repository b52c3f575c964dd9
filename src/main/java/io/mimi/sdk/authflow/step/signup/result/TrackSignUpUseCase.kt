package io.mimi.sdk.authflow.step.signup.result

internal interface TrackSignUpUseCase {
    operator fun invoke()
}
