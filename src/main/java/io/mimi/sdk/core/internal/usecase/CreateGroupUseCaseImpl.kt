/*
 * Creates a group through the API and maps the response to a MimiGroup before refreshing the
 * groups.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.model.group.MimiGroup

internal class CreateGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val mimiGroupMapper: MimiGroupMapper,
) : CreateGroupUseCase {

    override suspend fun invoke(): MimiGroup {
        val result = apiClient.createGroup()
        val group = mimiGroupMapper(result)
        // Runs only after mapping succeeds, and if this refresh throws, the created group is never
        // returned.
        updateGroupsUseCase()

        return group
    }
}
