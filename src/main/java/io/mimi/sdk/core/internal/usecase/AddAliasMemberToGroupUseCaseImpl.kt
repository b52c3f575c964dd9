/*
 * Adds an alias member to a group through the group API client. It first checks that the group's
 * id is in the repository's group list. It then maps the returned DTO to a MimiGroupMember and
 * refreshes the groups before returning that member.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class AddAliasMemberToGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val mimiGroupMemberMapper: MimiGroupMemberMapper
) : AddAliasMemberToGroupUseCase {

    private fun verifyGroupExists(groupId: String) {
        if (repository.mimiGroups.state.value.none { it.id == groupId }) {
            throw GroupDoesNotExistException(groupId)
        }
    }

    override suspend operator fun invoke(group: MimiGroup, alias: String, type: Int): MimiGroupMember {
        verifyGroupExists(group.id)
        val memberDto = apiClient.addAliasUserGroupMember(group.id, alias, type)

        // The groups are refreshed only after the API call and the mapping both succeed; if either
        // throws, no refresh happens.
        return mimiGroupMemberMapper(memberDto).also {
            updateGroupsUseCase()
        }
    }
}
