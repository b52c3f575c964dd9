package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares GroupDoesNotExistException, a checked exception that Java callers must handle.
 */
public interface GetGroupFromRepositoryUseCase {
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull Continuation<? super MimiGroup> continuation) throws GroupDoesNotExistException;
}
