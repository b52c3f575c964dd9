package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.TrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal data class ProfileOnboardingTestTrackingEvent(
    override val eventName: String = "Profile Onboarding Test",
    override val properties: Map<String, Any>,
) : TrackingEvent

/**
 * Sends the onboarding choice with the profile module's SDK properties only.
 */
class TrackProfileOnboardingTestUseCase internal constructor(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        analyticsService.track(ProfileOnboardingTestTrackingEvent(properties = properties))
    }
}
