package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with Unit and declares no checked exception, unlike GetGroupFromRepositoryUseCase.
 */
public interface DeleteGroupUseCase {
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull Continuation<? super Unit> continuation);
}
