/*
 * Records an analytics event when processing is switched on or off. Invoke puts the flag under
 * "value", passes that map through withProfileModuleProperties, and tracks the resulting event.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

/**
 * Uses the service that MimiCore.analytics returns for the given identifier unless the caller
 * injects another.
 */
internal class TrackProcessingSetEnabledUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) {
    operator fun invoke(enabled: Boolean) {
        val event = ProcessingSetEnabledTrackingEvent(
            properties = withProfileModuleProperties(
                mapOf(
                    "value" to enabled,
                )
            )
        )

        analyticsService.track(event)
    }
}
