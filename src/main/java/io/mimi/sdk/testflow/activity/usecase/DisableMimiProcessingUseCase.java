package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending call in Java form: the result reaches $completion, and the return may be the
 * suspension marker.
 */
public interface DisableMimiProcessingUseCase {
    @Nullable
     Object invoke(@NotNull Continuation<? super InterruptionRequestResult> $completion);
}
