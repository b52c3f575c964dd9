/*
 * Switches a session to default personalization when invoke is called. Processing is turned on,
 * then intensity is set to the default from ProcessingParameterV1, then the user preset is loaded.
 * Each step runs in its own labelled recommend block.
 */
package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.util.TAG

internal class ApplyDefaultUserPersonalizationAction(
    private val session: ProcessingSession
) : RecommendationAction {
    override suspend fun invoke() {
        recommend(name = "Unable to enable processing") {
            session.isEnabled.apply(
                value = true
            )
        }
        recommend(name = "Unable to set default intensity") {
            session.intensity.apply(
                value = ProcessingParameterV1.Intensity.DEFAULT.value
            )
        }
        // Unlike the two steps before it, this one passes no value and gets the preset by calling
        // load.
        recommend(name = "Unable to load and apply user preset") {
            session.preset.load()
        }
    }

    override fun toString() = TAG
}
