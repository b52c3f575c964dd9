/*
 * Records which presets became available after a profile preset fetch. A private extension
 * collapses the three availability flags into a single batch label, which is sent under
 * "preset_batch" in a ProfilePresetsFetchEvent.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.processing.PresetAvailability

internal class TrackProfilePresetsFetchUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) {
    /**
     * The checks run from most flags to fewest, so the first match is the most specific label that
     * applies.
     */
    private fun PresetAvailability.toAnalyticsPropertyValue(): String {

        return when {
            // For example, recommended=true, richer=false, softer=true skips this branch and the
            // next, then matches "rec_soft".
            recommended && richer && softer -> "rec_rich_soft"
            recommended && richer -> "rec_rich"
            recommended && softer -> "rec_soft"
            // If recommended is false, the label is "invalid" even when richer or softer is true.
            recommended -> "rec"
            else -> "invalid"
        }
    }
    operator fun invoke(presetAvailability: PresetAvailability) {
        val event = ProfilePresetsFetchEvent(
            properties = withProfileModuleProperties(
                mapOf(
                    "preset_batch" to presetAvailability.toAnalyticsPropertyValue(),
                )
            )
        )

        analyticsService.track(event)
    }
}
