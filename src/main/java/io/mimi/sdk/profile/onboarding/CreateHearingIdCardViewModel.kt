/*
 * Handles the ear-test tap on the hearing ID card by recording the tap and then calling
 * launchTest, which the injected delegate supplies through Kotlin's by delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.profile.cards.CreateHearingIdCardFragment
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingTestUseCase

class CreateHearingIdCardViewModel(
    private val trackProfileOnboardingTestUseCase: TrackProfileOnboardingTestUseCase = TrackProfileOnboardingTestUseCase(),
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    fun testEarsTap() {
        // Tracking runs first, so the tap is recorded even if launchTest throws.
        trackProfileOnboardingTestUseCase()
        // The fragment's simple class name is passed as a plain string, so renaming
        // CreateHearingIdCardFragment changes what launchTest receives.
        launchTest(CreateHearingIdCardFragment::class.java.simpleName)
    }
}
