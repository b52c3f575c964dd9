package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Deactivation is local only: the updated group is written back through
 * updateGroupInMimiGroupsUseCase, and no server call is made here.
 */
internal class DeactivateMemberInGroupUseCaseImpl(
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase,
    private val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase
) : DeactivateMemberInGroupUseCase {

    private fun getGroupWithDeactivatedMember(
        group: MimiGroup,
        memberId: String
    ): MimiGroup {
        // if the member is already deactivated, no change needed
        if (group.inactiveMembers.any { it.id == memberId }) {
            // The same instance is still passed to the update step by invoke.
            return group
        }

        // otherwise create a new group with the deactivated item
        val newInactiveMembers = group.inactiveMembers.toMutableList()
        // first() throws NoSuchElementException if no member has this id; invoke runs the
        // membership check before calling this.
        val existingMember = group.members.first { it.id == memberId }
        newInactiveMembers += existingMember
        // The member stays in members as well, so an inactive member appears in both lists.
        return group.copy(inactiveMembers = newInactiveMembers)
    }

    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    override suspend fun invoke(group: MimiGroup, member: MimiGroupMember): MimiGroup {
        // get the group from the SDK, which always has the latest local copy
        val latestLocalGroup = getGroupFromRepositoryUseCase.invoke(group)

        // check if the member is in the group. Throws an exception if the member is not in the group
        verifyMemberInGroupUseCase.invoke(group = latestLocalGroup, member = member)

        // move the member to the inactive members unless it is already there
        val updatedGroup = getGroupWithDeactivatedMember(latestLocalGroup, member.id)

        // update
        updateGroupInMimiGroupsUseCase.invoke(updatedGroup)

        return updatedGroup
    }
}
