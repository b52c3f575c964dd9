package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RestoreMimiProcessingUseCase {
    /**
     * Suspending call; the resolve result is delivered through $completion, and the return may be
     * the suspension marker.
     */
    @Nullable
     Object invoke(@NotNull Continuation<? super InterruptionRequestResult> $completion);
}
