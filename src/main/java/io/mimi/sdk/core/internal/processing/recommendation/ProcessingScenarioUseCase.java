package io.mimi.sdk.core.internal.processing.recommendation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProcessingScenarioUseCase {

    /**
     * Suspending call with no result; it completes with Unit.
     */
    @Nullable
    Object invoke(
            @NotNull Continuation<? super Unit> continuation
    );
}
