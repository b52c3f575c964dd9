/*
 * Adds no members of its own; everything it exposes is forwarded to the injected profile-launch
 * delegate.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

class LoginCardViewModel(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
