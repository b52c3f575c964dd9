package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.TAG

internal class UpdateGroupsUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val mimiGroupMapper: MimiGroupMapper
) : UpdateGroupsUseCase {

    val tag = TAG

    /**
     * Prepare the updated list of [MimiGroup]s
     * Note: the inactive members of each current group are kept in [MimiGroup.inactiveMembers]
     * only while they are still among the members of the received group
     */
    private fun updateGroups(current: List<MimiGroup>, received: List<MimiGroup>): List<MimiGroup> {

        // The result follows the received list: groups missing from it are dropped, and a group
        // with no current match starts with no inactive members.
        return received.map { newGroup ->

            val oldGroup = current.find { it.id == newGroup.id }

            val newMembers = newGroup.members.map { it.id }

            /**
             * inactive members are the intersection between new members and old inactive members
             * Ex: members = [1,2,3,4], inactive = [4,5,6] -> we don't need to keep 5 and 6 since they are no longer members
             */
            val expectedInactiveMembers = oldGroup?.inactiveMembers?.filter {
                // Matching is by id, so a kept entry is the old inactive member object, not the
                // received one.
                newMembers.contains(it.id)
            }.orEmpty()

            // Every other field comes from the received group; only inactiveMembers is carried
            // over from the current state.
            newGroup.copy(inactiveMembers = expectedInactiveMembers)
        }
    }

    override suspend operator fun invoke() {
        repository.mimiGroups.applyToAndIgnoreException {
            AsyncUpdate(
                dataSource = {
                    apiClient.getGroups().map(mimiGroupMapper::invoke)
                },
                update = ::updateGroups,
                tag = tag
            )
        }
    }
}
