package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.model.group.MimiGroup
interface UpdateGroupInMimiGroupsUseCase {

    /**
     * Suspending call completing with Unit; it declares GroupDoesNotExistException, so Java
     * callers must catch or propagate it.
     */
    @Throws(GroupDoesNotExistException::class)
    suspend operator fun invoke(group: MimiGroup)
}
