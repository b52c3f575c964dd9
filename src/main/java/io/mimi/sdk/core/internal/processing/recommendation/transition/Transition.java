package io.mimi.sdk.core.internal.processing.recommendation.transition;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState;
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * S and T restrict a transition to one state type and one trigger type.
 */
public interface Transition<S extends ProcessingRecommendationState, T extends RecommendationTrigger> {

    /**
     * The next state may be any ProcessingRecommendationState, not only S.
     */
    @Nullable
    Object run(
            @NotNull S state,
            @NotNull T trigger,
            @NotNull Continuation<? super ProcessingRecommendationState> continuation
    );
}
