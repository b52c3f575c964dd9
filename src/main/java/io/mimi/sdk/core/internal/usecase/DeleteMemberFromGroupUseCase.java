package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with Unit rather than a group, and declares no checked exception for a missing group or
 * member.
 */
public interface DeleteMemberFromGroupUseCase {
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super Unit> continuation);
}
