/*
 * Maps each profile launch analytics event to a tracking use case and passes the sender through
 * unchanged. The three auth launches share one use case and differ only by a fixed method string.
 * Test launches pass just the sender to a separate use case.
 */
package io.mimi.sdk.profile.onboarding

import io.mimi.sdk.profile.analytics.TrackProfileLaunchAuthUseCase
import io.mimi.sdk.profile.analytics.TrackProfileLaunchTestUseCase

internal class ProfileLaunchAnalyticsViewModelDelegateImpl(
    private val trackProfileLaunchAuthUseCase: TrackProfileLaunchAuthUseCase = TrackProfileLaunchAuthUseCase(),
    private val trackProfileLaunchTestUseCase: TrackProfileLaunchTestUseCase = TrackProfileLaunchTestUseCase()
) : ProfileLaunchAnalyticsViewModelDelegate {

    override fun launchAuthDevice(sender: String) {
        trackProfileLaunchAuthUseCase(sender, "deviceAuthorization")
    }

    override fun launchAuthLogin(sender: String) {
        trackProfileLaunchAuthUseCase(sender, "login")
    }

    override fun launchAuthSignup(sender: String) {
        trackProfileLaunchAuthUseCase(sender, "signUp")
    }

    override fun launchTest(sender: String) {
        trackProfileLaunchTestUseCase(sender)
    }
}
