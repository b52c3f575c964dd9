/*
 * Records an analytics event when the processing intensity is set. Invoke pairs the raw intensity
 * with the preset type, passes the map through withProfileModuleProperties, and sends the event to
 * the analytics service.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.processing.PresetType

internal class TrackProcessingSetIntensityUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) {
    /**
     * The intensity is sent exactly as received, with no range check or rounding. The presetType
     * is converted through its toAnalyticsPropertyValue before being stored under "preset_type".
     */
    operator fun invoke(intensity: Double, presetType: PresetType) {
        val event = ProcessingSetIntensityEvent(
            properties = withProfileModuleProperties(
                mapOf(
                    "value" to intensity,
                    "preset_type" to presetType.toAnalyticsPropertyValue(),
                )
            )
        )

        analyticsService.track(event)
    }
}
