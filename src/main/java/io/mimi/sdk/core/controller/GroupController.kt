package io.mimi.sdk.core.controller

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Each Object-returning method is a suspend function. The result arrives through the Continuation,
 * and the return value is either that result or the suspension marker.
 */
interface GroupController {

    val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>>
    val activeGroup: MimiObservable<MimiGroup?>
    /**
     * Callers must handle GroupDoesNotExistException. The member methods below also declare
     * MemberNotInGroupException.
     */
    @Throws(GroupDoesNotExistException::class)
    suspend fun addMemberToGroup(mimiGroup: MimiGroup, name: String, value: Int): MimiGroupMember
    suspend fun deleteGroup(mimiGroup: MimiGroup)
    suspend fun createGroup(): MimiGroup
    @Throws(GroupDoesNotExistException::class)
    suspend fun activateGroup(mimiGroup: MimiGroup)
    suspend fun deactivateGroup()
    /**
     * Activate and deactivate of a member complete with the resulting MimiGroup, while deleting a
     * member completes with Unit.
     */
    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    suspend fun activateMemberInGroup(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember): MimiGroup
    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    suspend fun deactivateMemberInGroup(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember): MimiGroup
    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    suspend fun deleteMemberFromGroup(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember)
}
