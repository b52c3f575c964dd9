/*
 * Reports a test launch with the triggering sender and the module properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileLaunchTestUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke(sender: String) {
        // Only the sender is recorded here; any other context comes from
        // withProfileModuleProperties.
        val properties = mapOf<String, Any>(
            "sender" to sender,
        ).withProfileModuleProperties()
        analyticsService.track(ProfileLaunchTestTrackingEvent(properties = properties))
    }
}
