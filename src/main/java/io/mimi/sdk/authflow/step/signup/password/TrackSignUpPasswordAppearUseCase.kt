package io.mimi.sdk.authflow.step.signup.password

internal interface TrackSignUpPasswordAppearUseCase {
    operator fun invoke()
}
