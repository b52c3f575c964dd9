/*
 * Runs one recommendation step and throws ProcessingRecommendationFailedException, with the given
 * name and the failure's cause, when the step returns Failure; any other result returns normally.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.doNothing

@Throws(ProcessingRecommendationFailedException::class)
internal suspend fun recommend(
    name: String,
    block: suspend () -> ProcessingParameterResult
) {
    when (val result = block()) {
        is ProcessingParameterResult.Failure -> {
            throw ProcessingRecommendationFailedException(
                name,
                result.cause
            )
        }
        else -> doNothing()
    }
}
