package io.mimi.sdk.core.common;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * emit is a suspend function and may return the suspension marker instead of finishing at once.
 */
public interface MimiObserver<T> {
    @Nullable
    Object emit(T value, @NotNull Continuation<? super Unit> completionHandler);
}
