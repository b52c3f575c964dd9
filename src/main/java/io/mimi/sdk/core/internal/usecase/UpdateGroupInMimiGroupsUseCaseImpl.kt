/*
 * Replaces the stored group whose id matches the given group, keeping its position in the list,
 * during the update on the repository's mimiGroups; an unknown id throws
 * GroupDoesNotExistException.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.TAG

internal class UpdateGroupInMimiGroupsUseCaseImpl(private val groupRepository: GroupRepository) : UpdateGroupInMimiGroupsUseCase {

    @Throws(GroupDoesNotExistException::class)
    override suspend operator fun invoke(group: MimiGroup) {
        groupRepository.mimiGroups.update(TAG) { block ->
            block { state ->
                val mimiGroups = state.value
                // Only the first group with a matching id is replaced; -1 means none matched.
                val index = mimiGroups.indexOfFirst { it.id == group.id }

                if (index < 0) throw GroupDoesNotExistException(group.id)

                // For example, ids [a, b, c] with b updated give [a, new b, c].
                AsyncState(mimiGroups.toMutableList().apply { set(index, group) }.toList())
            }
        }
    }
}
