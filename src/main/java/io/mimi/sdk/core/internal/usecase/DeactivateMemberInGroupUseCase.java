package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.controller.group.MemberNotInGroupException;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mirrors ActivateMemberInGroupUseCase: it takes the same arguments and also resolves with a
 * MimiGroup.
 */
public interface DeactivateMemberInGroupUseCase {
    /**
     * Both declared exceptions are checked in Java, so callers must handle them.
     */
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super MimiGroup> continuation) throws GroupDoesNotExistException, MemberNotInGroupException;
}
