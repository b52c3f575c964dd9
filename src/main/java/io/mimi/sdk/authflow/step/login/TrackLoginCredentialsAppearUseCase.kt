package io.mimi.sdk.authflow.step.login

internal interface TrackLoginCredentialsAppearUseCase {
    operator fun invoke()
}
