package io.mimi.sdk.authflow.step.login

internal interface TrackAuthFlowStartLoginUseCase {
    operator fun invoke()
}
