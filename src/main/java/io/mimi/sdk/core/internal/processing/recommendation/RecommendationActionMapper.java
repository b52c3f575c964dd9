/*
 * Converts a Recommendation into the RecommendationAction to perform; every input must yield a
 * non-null action.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction;

import org.jetbrains.annotations.NotNull;

public interface RecommendationActionMapper {

    @NotNull
    RecommendationAction map(@NotNull Recommendation recommendation);
}
