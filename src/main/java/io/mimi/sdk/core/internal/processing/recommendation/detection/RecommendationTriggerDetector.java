/*
 * Supplies recommendation triggers as a Kotlin coroutine Flow that callers collect to receive each
 * detected trigger.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection;

import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface RecommendationTriggerDetector {

    @NotNull
    Flow<RecommendationTrigger> detect();
}
