package io.mimi.sdk.authflow.step.signup.common

internal interface TrackAuthFlowStartSignUpUseCase {
    operator fun invoke()
}
