/*
 * Records an analytics event when a profile preset type is chosen. The chosen type is the only
 * property the map adds before it goes through withProfileModuleProperties and then to the
 * tracker.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.processing.PresetType

internal class TrackProfilePresetTypeSetUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) {
    /**
     * The preset type is sent as its toAnalyticsPropertyValue string under the key "preset_type".
     */
    operator fun invoke(presetType: PresetType) {
        val event = ProfilePresetTypeSetEvent(
            properties = withProfileModuleProperties(
                mapOf(
                    "preset_type" to presetType.toAnalyticsPropertyValue(),
                )
            )
        )

        analyticsService.track(event)
    }
}
