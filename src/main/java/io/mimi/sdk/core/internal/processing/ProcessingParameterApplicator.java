package io.mimi.sdk.core.internal.processing;

import io.mimi.sdk.core.controller.processing.MimiApplicatorResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProcessingParameterApplicator<T> {

    /**
     * Suspending call that delivers a MimiApplicatorResult, or returns the suspension marker while
     * still running.
     */
    @Nullable
    Object applyValue(
            T value,
            @NotNull Continuation<? super MimiApplicatorResult> continuation
    );

    @NotNull
    ApplicatorValue<T> getLatestValue();
}
