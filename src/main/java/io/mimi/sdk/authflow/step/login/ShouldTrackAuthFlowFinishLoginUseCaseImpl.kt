package io.mimi.sdk.authflow.step.login

/**
 * The login flow's finish pairs with its start, which is not tracked when login was opened from
 * sign-up. Leaving for forgot password does not finish the flow, unless the login succeeded.
 */
internal class ShouldTrackAuthFlowFinishLoginUseCaseImpl : ShouldTrackAuthFlowFinishLoginUseCase {
    override operator fun invoke(success: Boolean, openedFromSignup: Boolean, forgotPasswordShown: Boolean): Boolean =
        !openedFromSignup && (success || !forgotPasswordShown)
}
