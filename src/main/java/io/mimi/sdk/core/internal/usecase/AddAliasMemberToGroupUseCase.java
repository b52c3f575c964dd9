package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds a member known only by an alias string and resolves with the created MimiGroupMember.
 */
public interface AddAliasMemberToGroupUseCase {
    /**
     * The index is a plain int that this signature does not limit; a missing group throws
     * GroupDoesNotExistException.
     */
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull String alias, int index, @NotNull Continuation<? super MimiGroupMember> continuation) throws GroupDoesNotExistException;
}
