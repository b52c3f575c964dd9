package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no input, so the new MimiGroup is known only from the result.
 */
public interface CreateGroupUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super MimiGroup> continuation);
}
