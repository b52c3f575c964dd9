package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup

internal class DeleteGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val deactivateGroupUseCase: DeactivateGroupUseCase,
    private val updateGroupsUseCase: UpdateGroupsUseCase
) : DeleteGroupUseCase {

    /**
     * Deactivation runs before the server delete, so if deleteGroup throws, the group stays
     * deactivated and stored groups are not refreshed.
     */
    override suspend fun invoke(group: MimiGroup) {
        val activeGroup = repository.activeGroup.state

        // if the group being deleted is the current active group
        if (activeGroup?.id == group.id) {
            // deactivate the group
            deactivateGroupUseCase.invoke()
        }

        // delete the group from the server
        apiClient.deleteGroup(group.id)

        // update the stored groups
        updateGroupsUseCase.invoke()
    }
}
