/*
 * Tracks that a user finished onboarding, and forwards every profile-launch delegate member to the
 * injected delegate through Kotlin's by delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.profile.analytics.TrackUserOnboardingCompleteUseCase

internal class CompleteHearingIdCardViewModel(
    private val trackUserOnboardingCompleteUseCase: TrackUserOnboardingCompleteUseCase = TrackUserOnboardingCompleteUseCase(),
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    fun onboardingComplete() {
        // Each call invokes the use case once, so calling onboardingComplete twice records the
        // event twice.
        trackUserOnboardingCompleteUseCase()
    }
}
