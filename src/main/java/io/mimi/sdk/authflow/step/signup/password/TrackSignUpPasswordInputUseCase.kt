package io.mimi.sdk.authflow.step.signup.password

internal interface TrackSignUpPasswordInputUseCase {
    operator fun invoke()
}
