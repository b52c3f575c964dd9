package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

/**
 * Only profile-launch tracking, all forwarded to the delegate.
 */
internal class YourHearingIdCardViewModel(
    profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(),
    ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
