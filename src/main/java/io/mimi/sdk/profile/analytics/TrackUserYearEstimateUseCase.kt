/*
 * Sends a "Profile Onboarding Estimate" event carrying the profile module's SDK properties,
 * through an AnalyticsService that tests can inject and that otherwise comes from MimiCore.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackUserYearEstimateUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        val event = UserYearEstimateTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
