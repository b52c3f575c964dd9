/*
 * Reports an account portal launch, tagging it with the triggering sender and the module
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * The default service reads the mimi.analytics.secret system property, and orEmpty passes an empty
 * string when that property is unset.
 */
internal class TrackProfileLaunchAccountPortalUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke(sender: String) {
        val properties = mapOf<String, Any>(
            "sender" to sender,
        ).withProfileModuleProperties()
        analyticsService.track(ProfileLaunchAccountPortalTrackingEvent(properties = properties))
    }
}
