/*
 * Reports that the result conditions view appeared, sending the warning and error counts along
 * with the profile module's shared properties.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackResultConditionsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackResultConditionsAppearUseCase {

    override fun invoke(
        warnings: Int,
        errors: Int
    ) {
        // Both counts go in unchanged under fixed keys, so zero warnings is still sent as 0, and
        // the map is then extended by withProfileModuleProperties.
        val properties = mapOf<String, Any>(
            "warnings" to warnings,
            "errors" to errors,
        ).withProfileModuleProperties()
        val event = ResultConditionsAppearTrackingEvent(
            properties = properties
        )
        // Sent through trackWithDuration with a start event, unlike the conditions disappear use
        // case, which calls plain track.
        analyticsService.trackWithDuration(
            trackingStartEvent = event
        )
    }
}
