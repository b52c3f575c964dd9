/*
 * Backs onboarding screens with a login rule and analytics requests, each forwarded to its own use
 * case. It reads two configuration flags from MimiCore at construction unless callers pass them.
 * Profile launch analytics calls are supplied through interface delegation to the passed delegate,
 * or to a new default implementation if none is passed.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingCreateUseCase
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingLogInUseCase
import io.mimi.sdk.profile.onboarding.analytics.TrackUserOnboardingStartedUseCase

internal class OnboardingViewModel(
    private val allowAnonymousUserOnly: Boolean = MimiCore.configuration.allowAnonymousUserOnly,
    private val showProfileOnboardingIntroduction: Boolean = MimiCore
            .configuration
            .mimiProfileOnboardingConfiguration
            .showProfileOnboardingIntroduction,
    private val trackUserOnboardingStartedUseCase: TrackUserOnboardingStartedUseCase = TrackUserOnboardingStartedUseCase(),
    private val trackProfileOnboardingCreateUseCase: TrackProfileOnboardingCreateUseCase = TrackProfileOnboardingCreateUseCase(),
    private val trackProfileOnboardingLogInUseCase: TrackProfileOnboardingLogInUseCase = TrackProfileOnboardingLogInUseCase(),
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(),
    ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {

    /**
     * Login is offered only when the configuration does not restrict users to anonymous ones.
     */
    fun isLoginAllowed() = !allowAnonymousUserOnly

    fun requestTrackUserOnboardingStarted() {
        // The onboarding start is tracked, with false, only when the introduction is hidden. When
        // the introduction is shown, this call tracks nothing.
        if (showProfileOnboardingIntroduction.not()) {
            trackUserOnboardingStartedUseCase(false)
        }
    }

    fun requestTrackUserOnboardingCreate() {
        trackProfileOnboardingCreateUseCase()
    }

    fun trackLogin() {
        trackProfileOnboardingLogInUseCase()
    }
}
