/*
 * Reactivates a group member by removing them from the group's inactive members. It works on the
 * repository's copy of the group rather than the caller's. The call fetches that copy, checks that
 * the member belongs to it, builds the updated group, writes it back into the group list and
 * returns it.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class ActivateMemberInGroupUseCaseImpl(
    private val repository: GroupRepository,
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase = GetGroupFromRepositoryUseCaseImpl(repository),
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase = VerifyMemberInGroupUseCaseImpl(),
    private val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase = UpdateGroupInMimiGroupsUseCaseImpl(
        repository
    )
) : ActivateMemberInGroupUseCase {

    /**
     * Returns the group unchanged when no inactive member has the id. Otherwise it removes only
     * the first match, so inactive [a, b] with id b becomes [a].
     */
    private fun getGroupWithActivatedMember(group: MimiGroup, memberId: String): MimiGroup {
        val i = group.inactiveMembers.indexOfFirst { it.id == memberId }
        if (i < 0) {
            return group
        }

        return group.copy(inactiveMembers = group.inactiveMembers.toMutableList().also { it.removeAt(i) })
    }

    override suspend operator fun invoke(group: MimiGroup, member: MimiGroupMember): MimiGroup {
        val groupFromRepo = getGroupFromRepositoryUseCase(group)
        verifyMemberInGroupUseCase(groupFromRepo, member)

        val result = getGroupWithActivatedMember(groupFromRepo, member.id)
        updateGroupInMimiGroupsUseCase(result)
        return result
    }
}
