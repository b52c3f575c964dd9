package io.mimi.sdk.core.internal.processing.recommendation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendationProcessor {

    /**
     * Suspends while the recommendation is handled and completes with Unit, returning no outcome.
     */
    @Nullable
    Object process(
            @NotNull Recommendation recommendation,
            @NotNull Continuation<? super Unit> continuation
    );
}
