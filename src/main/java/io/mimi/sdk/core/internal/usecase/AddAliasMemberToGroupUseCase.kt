package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Adds a member known only by an alias string and resolves with the created MimiGroupMember.
 */
interface AddAliasMemberToGroupUseCase {

    /**
     * The index is a plain int that this signature does not limit; a missing group throws
     * GroupDoesNotExistException.
     */
    @Throws(GroupDoesNotExistException::class)
    suspend operator fun invoke(mimiGroup: MimiGroup, alias: String, index: Int): MimiGroupMember
}
