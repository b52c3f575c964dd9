/*
 * Turns each Recommendation into a new RecommendationAction bound to the ProcessingSession given
 * at construction: disabling maps to applying deactivated values, fetching a preset to the
 * fetch-and-apply-only action, and default settings to the default personalization action.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.action.ApplyDeactivatedProcessingValuesAction
import io.mimi.sdk.core.internal.processing.recommendation.action.ApplyDefaultUserPersonalizationAction
import io.mimi.sdk.core.internal.processing.recommendation.action.OnlyFetchAndApplyUserPresetAction
import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction

class RecommendationActionMapperImpl(
    private val processingSession: ProcessingSession
) : RecommendationActionMapper {
    override fun map(result: Recommendation): RecommendationAction {
        // With no else branch, this when relies on Recommendation being sealed, so a new subtype
        // fails to compile until it is mapped here.
        return when (result) {
            Recommendation.DisableProcessing -> ApplyDeactivatedProcessingValuesAction(processingSession)
            Recommendation.FetchAndApplyPreset -> OnlyFetchAndApplyUserPresetAction(processingSession)
            Recommendation.ApplyDefaultProcessingSettings -> ApplyDefaultUserPersonalizationAction(processingSession)
        }
    }
}
