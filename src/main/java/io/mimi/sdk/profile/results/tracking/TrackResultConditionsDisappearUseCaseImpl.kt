/*
 * Reports that the result conditions view disappeared, sending an event that carries only the
 * profile module's shared properties.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackResultConditionsDisappearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackResultConditionsDisappearUseCase {

    override fun invoke() {
        // No screen-specific data is attached; the empty map only seeds
        // withProfileModuleProperties.
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
        val event = ResultConditionsDisappearTrackingEvent(
            properties = properties
        )
        // Uses plain track; the appear use case is the one that sends a start event through
        // trackWithDuration.
        analyticsService.track(
            trackingEvent = event
        )
    }
}
