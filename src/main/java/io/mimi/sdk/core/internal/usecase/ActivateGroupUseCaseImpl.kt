/*
 * Makes the given group the active one in the repository, but only if an equal group is in the
 * repository's current group list; otherwise it throws GroupDoesNotExistException with the group's
 * id.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.TAG

internal class ActivateGroupUseCaseImpl(
    private val groupRepository: GroupRepository
) : ActivateGroupUseCase {
    override suspend operator fun invoke(group: MimiGroup) {
        groupRepository.activeGroup.update(TAG) {
            if (group !in groupRepository.mimiGroups.state.value) {
                throw GroupDoesNotExistException(group.id)
            }

            // The active value becomes the group passed in.
            it { group }
        }
    }
}
