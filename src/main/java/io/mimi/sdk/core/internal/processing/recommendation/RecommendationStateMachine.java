package io.mimi.sdk.core.internal.processing.recommendation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendationStateMachine {

    /**
     * Feeds one trigger in; the resulting state is not returned, and the call completes with Unit.
     */
    @Nullable
    Object processTrigger(
            @NotNull RecommendationTrigger trigger,
            @NotNull Continuation<? super Unit> continuation
    );
}
