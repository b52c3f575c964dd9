package io.mimi.sdk.profile.personalized.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.TrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal data class ProfileOnboardedShowDisclaimerTrackingEvent(
    override val eventName: String = "Profile Onboarded Show Disclaimer",
    override val properties: Map<String, Any>,
) : TrackingEvent

/**
 * Reported when the onboarded profile shows the disclaimer.
 */
internal class TrackProfileOnboardedShowDisclaimerUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        analyticsService.track(ProfileOnboardedShowDisclaimerTrackingEvent(properties = properties))
    }
}
