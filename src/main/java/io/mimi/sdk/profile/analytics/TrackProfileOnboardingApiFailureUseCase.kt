/*
 * Reports an onboarding API failure by adding error details from the caught exception to the
 * module properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

internal class TrackProfileOnboardingApiFailureUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke(exception: Exception) {
        // Error fields come from the core withErrorProperties helper, which is applied after the
        // module properties are added.
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
            .withErrorProperties(exception)
        analyticsService.track(ProfileOnboardingFailureTrackingEvent(properties = properties))
    }
}
