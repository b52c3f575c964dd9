package io.mimi.sdk.authflow.step.signup.terms

internal interface TrackSignUpConsentApprovalUseCase {
    operator fun invoke()
}
