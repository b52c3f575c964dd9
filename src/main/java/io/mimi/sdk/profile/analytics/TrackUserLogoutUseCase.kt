/*
 * Sends a "Profile Log Out" analytics event whose properties are only the profile module's SDK
 * properties, through an AnalyticsService that defaults to one from MimiCore.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackUserLogoutUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        val event = UserLogoutTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
