package io.mimi.sdk.authflow.step.login

internal interface ShouldTrackAuthFlowFinishLoginUseCase {
    operator fun invoke(success: Boolean, openedFromSignup: Boolean, forgotPasswordShown: Boolean): Boolean
}
