package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.group.MemberNotInGroupException;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VerifyMemberInGroupUseCase {

    /**
     * Suspending check that completes with Unit or throws the declared MemberNotInGroupException,
     * which Java callers must handle.
     */
    @Nullable
    Object invoke(@NotNull MimiGroup group, @NotNull MimiGroupMember member,
                  @NotNull Continuation<? super Unit> $completion) throws MemberNotInGroupException;

}
