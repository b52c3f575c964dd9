/*
 * Tracks onboarding completion as a ProfileOnboardingCompleteEvent carrying the profile module's
 * SDK properties, sent through an injectable AnalyticsService that defaults to MimiCore's.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackUserOnboardingCompleteUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = mapOf<String, Any>().withProfileModuleProperties()
        val event = ProfileOnboardingCompleteEvent(properties = properties)
        analyticsService.track(event)
    }
}
