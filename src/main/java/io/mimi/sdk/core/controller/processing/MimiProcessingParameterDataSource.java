package io.mimi.sdk.core.controller.processing;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * load completes with a value of the same type T that it was given.
 */
public interface MimiProcessingParameterDataSource<T> {
    @Nullable Object load(T parameter, @NotNull Continuation<? super T> continuation);
}
