/*
 * Reports the profile screen appearing by adding the module properties to an empty map and sending
 * one event to the analytics service.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
        // Uses trackWithDuration, unlike the disappear tracker, which calls plain track.
        analyticsService.trackWithDuration(ProfileAppearTrackingEvent(properties = properties))
    }
}
