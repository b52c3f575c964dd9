package io.mimi.sdk.authflow.step.login

internal interface TrackAuthFlowFinishLoginUseCase {
    operator fun invoke()
}
