package io.mimi.sdk.core.internal.processing.recommendation.action;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationFailedException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendationAction {

    /**
     * Suspending call; failure surfaces as the checked ProcessingRecommendationFailedException.
     */
    @Nullable
    Object invoke(
            @NotNull Continuation<? super Unit> continuation
    ) throws ProcessingRecommendationFailedException;
}
