/*
 * Reports whether sample playback was switched on, along with the module properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileSamplePlayBackSetUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * Calling with no argument records enabled as false, so callers reporting a switch-on must
     * pass true.
     */
    operator fun invoke(enabled: Boolean = false) {
        val properties = mapOf<String, Any>(
            "enabled" to enabled,
        ).withProfileModuleProperties()
        analyticsService.track(ProfileSamplePlayBackSetEvent(properties = properties))
    }
}
