package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.model.group.MimiGroup

/**
 * Declares GroupDoesNotExistException, a checked exception that Java callers must handle.
 */
interface GetGroupFromRepositoryUseCase {

    @Throws(GroupDoesNotExistException::class)
    suspend operator fun invoke(mimiGroup: MimiGroup): MimiGroup
}
