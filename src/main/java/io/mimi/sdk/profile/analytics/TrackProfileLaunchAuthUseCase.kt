/*
 * Reports an authentication launch with the sender and flow strings plus the module properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileLaunchAuthUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke(sender: String, flow: String) {
        // Sender and flow are stored under fixed keys, and withProfileModuleProperties then
        // extends the map.
        val properties = mapOf<String, Any>(
            "sender" to sender,
            "flow" to flow
        ).withProfileModuleProperties()

        analyticsService.track(ProfileLaunchAuthTrackingEvent(properties = properties))
    }
}
