package io.mimi.sdk.authflow.step.login

internal interface TrackLoginUseCase {
    operator fun invoke()
}
