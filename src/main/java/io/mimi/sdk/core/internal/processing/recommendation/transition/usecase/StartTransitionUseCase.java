package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StartTransitionUseCase {

    /**
     * Accepts only the Start state; the continuation receives whichever state comes next.
     */
    @Nullable
    Object invoke(
            @NotNull ProcessingRecommendationState.Start startState,
            @NotNull Continuation<? super ProcessingRecommendationState> continuation
    );
}
