package io.mimi.sdk.core.controller;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException;
import io.mimi.sdk.core.controller.group.MemberNotInGroupException;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.group.MimiGroupMember;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each Object-returning method is a suspend function. The result arrives through the Continuation,
 * and the return value is either that result or the suspension marker.
 */
public interface GroupController {
    @NotNull MimiObservable<AsyncState<List<MimiGroup>>> getMimiGroups();
    @NotNull MimiObservable<MimiGroup> getActiveGroup();
    /**
     * Callers must handle GroupDoesNotExistException. The member methods below also declare
     * MemberNotInGroupException.
     */
    @Nullable Object addMemberToGroup(@NotNull MimiGroup mimiGroup, @NotNull String name, int value, @NotNull Continuation<? super MimiGroupMember> continuation) throws GroupDoesNotExistException;
    @Nullable Object deleteGroup(@NotNull MimiGroup mimiGroup, @NotNull Continuation<? super Unit> continuation);
    @Nullable Object createGroup(@NotNull Continuation<? super MimiGroup> continuation);
    @Nullable Object activateGroup(@NotNull MimiGroup mimiGroup, @NotNull Continuation<? super Unit> continuation) throws GroupDoesNotExistException;
    @Nullable Object deactivateGroup(@NotNull Continuation<? super Unit> continuation);
    /**
     * Activate and deactivate of a member complete with the resulting MimiGroup, while deleting a
     * member completes with Unit.
     */
    @Nullable Object activateMemberInGroup(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super MimiGroup> continuation) throws GroupDoesNotExistException, MemberNotInGroupException;
    @Nullable Object deactivateMemberInGroup(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super MimiGroup> continuation) throws GroupDoesNotExistException, MemberNotInGroupException;
    @Nullable Object deleteMemberFromGroup(@NotNull MimiGroup mimiGroup, @NotNull MimiGroupMember mimiGroupMember, @NotNull Continuation<? super Unit> continuation) throws GroupDoesNotExistException, MemberNotInGroupException;
}
