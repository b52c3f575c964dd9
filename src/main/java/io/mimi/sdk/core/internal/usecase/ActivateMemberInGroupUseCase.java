package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.controller.group.MemberNotInGroupException;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with a MimiGroup instead of Unit, so success carries a group object.
 */
public interface ActivateMemberInGroupUseCase {
    /**
     * Both declared exceptions are checked in Java, so Java callers must catch or rethrow them.
     */
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super MimiGroup> continuation) throws GroupDoesNotExistException, MemberNotInGroupException;
}
