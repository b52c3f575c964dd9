package io.mimi.sdk.authflow.step.signup.terms

internal interface TrackSignUpConsentAppearUseCase {
    operator fun invoke()
}
