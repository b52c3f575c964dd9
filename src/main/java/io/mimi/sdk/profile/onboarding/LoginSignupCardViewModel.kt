/*
 * Handles the log-in tap on the login/signup card by recording it and then calling
 * launchAuthLogin, a member forwarded to the injected profile-launch delegate.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.profile.cards.LoginSignupCardFragment
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingLogInUseCase

class LoginSignupCardViewModel(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl(),
    private val trackProfileOnboardingLogInUseCase: TrackProfileOnboardingLogInUseCase = TrackProfileOnboardingLogInUseCase()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    fun registerLogInTap() {
        trackProfileOnboardingLogInUseCase()
        // The fragment's simple class name goes in as a string, so renaming
        // LoginSignupCardFragment changes what launchAuthLogin receives.
        launchAuthLogin(LoginSignupCardFragment::class.java.simpleName)
    }
}
