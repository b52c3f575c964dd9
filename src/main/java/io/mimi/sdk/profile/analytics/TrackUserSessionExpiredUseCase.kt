/*
 * Reports a forced logout as a "Session Expiry" analytics event, with properties built from the
 * ForciblyLoggedOut exception plus module and error properties; unlike the other tracking use
 * cases here, this class is public.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

class TrackUserSessionExpiredUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {

    operator fun invoke(exception: MimiCoreException.ForciblyLoggedOut) {
        // The map starts with the exception's anonymous flag under "user_was_anonymous", then
        // gains the module properties and the exception's error properties, in that order.
        val properties = mapOf("user_was_anonymous" to exception.anonymous)
            .withProfileModuleProperties()
            .withErrorProperties(exception)
        val event = UserSessionExpiredTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
