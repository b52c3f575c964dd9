/*
 * Turns processing off for a session and clears its preset when invoke is called. Each step runs
 * in its own recommend block with its own failure label, and processing is disabled before the
 * preset is reset.
 */
package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.util.TAG

internal class ApplyDeactivatedProcessingValuesAction(
    private val session: ProcessingSession
) : RecommendationAction {
    override suspend fun invoke() {
        recommend(name = "Unable to disable processing") {
            session.isEnabled.apply(
                value = false
            )
        }
        // Passing null as the preset value is how the preset is reset.
        recommend(name = "Unable to reset preset") {
            session.preset.apply(
                value = null
            )
        }
    }

    override fun toString() = TAG
}
