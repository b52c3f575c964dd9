package io.mimi.sdk.profile.personalized.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.UserVerifyTrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

/**
 * Reported when the user's email turns out verified; carries only the profile module properties.
 */
internal class TrackUserVerifyUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        analyticsService.track(UserVerifyTrackingEvent(properties = properties))
    }
}
