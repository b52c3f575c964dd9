/*
 * Holds no state. Every analytics call of its interface goes to the injected delegate, which is a
 * new instance by default.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

internal class SignUpCardViewModel constructor(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
