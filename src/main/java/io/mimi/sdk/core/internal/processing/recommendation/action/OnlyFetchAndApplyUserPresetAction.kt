/*
 * Loads and applies the user preset for a session and nothing more. Processing state and intensity
 * are not touched here, unlike in the default personalization action.
 */
package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.util.TAG

internal class OnlyFetchAndApplyUserPresetAction(
    private val session: ProcessingSession
) : RecommendationAction {
    override suspend fun invoke() {
        recommend(name = "Unable to load and apply user preset") {
            session.preset.load()
        }
    }

    override fun toString() = TAG
}
