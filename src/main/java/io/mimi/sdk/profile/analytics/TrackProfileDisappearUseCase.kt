/*
 * Reports the profile screen disappearing by sending one event that carries only the module
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileDisappearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
        // Sent with plain track, whereas the appear tracker uses trackWithDuration.
        analyticsService.track(ProfileDisappearTrackingEvent(properties = properties))
    }
}
