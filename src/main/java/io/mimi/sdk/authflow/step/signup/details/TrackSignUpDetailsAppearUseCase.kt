package io.mimi.sdk.authflow.step.signup.details

internal interface TrackSignUpDetailsAppearUseCase {
    operator fun invoke()
}
