package io.mimi.sdk.authflow.step.signup.welcome

internal interface TrackSignUpLandingAppearUseCase {
    operator fun invoke()
}
