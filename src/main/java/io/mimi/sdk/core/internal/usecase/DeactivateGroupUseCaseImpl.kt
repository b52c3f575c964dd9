package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.util.TAG

internal class DeactivateGroupUseCaseImpl(
    private val groupRepository: GroupRepository,
) : DeactivateGroupUseCase {

    override suspend fun invoke() {
        // Stores null as the active group, with the update labelled by TAG.
        groupRepository.activeGroup.update(TAG) { it { null } }
    }
}
