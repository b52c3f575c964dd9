package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.TrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal data class ProfileOnboardingLogInTrackingEvent(
    override val eventName: String = "Profile Onboarding Log In",
    override val properties: Map<String, Any>,
) : TrackingEvent

/**
 * Sends the onboarding choice with the profile module's SDK properties only.
 */
class TrackProfileOnboardingLogInUseCase internal constructor(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        analyticsService.track(ProfileOnboardingLogInTrackingEvent(properties = properties))
    }
}
