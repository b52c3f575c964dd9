/*
 * Onboarding status; NotOnboarded also carries a logged-out flag.
 */
package io.mimi.sdk.profile.usecase

sealed class OnboardedState {
    data class NotOnboarded(val isLoggedOut: Boolean) : OnboardedState()
    object Onboarded : OnboardedState()
    object Unknown : OnboardedState()
}
