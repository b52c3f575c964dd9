package io.mimi.sdk.authflow.step.signup.common

internal interface TrackAuthFlowFinishSignUpUseCase {
    operator fun invoke()
}
