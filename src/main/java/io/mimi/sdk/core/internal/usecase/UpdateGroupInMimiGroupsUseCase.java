package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UpdateGroupInMimiGroupsUseCase {

    /**
     * Suspending call completing with Unit; it declares GroupDoesNotExistException, so Java
     * callers must catch or propagate it.
     */
    @Nullable
    Object invoke(@NotNull MimiGroup group,
                  @NotNull Continuation<? super Unit> $completion) throws GroupDoesNotExistException;

}
