package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Identifies results by a String id and resolves with Unit on completion.
 */
public interface DeleteTestResultsUseCase {
    @Nullable
    Object invoke(@NotNull String id, @NotNull Continuation<? super Unit> continuation);
}
