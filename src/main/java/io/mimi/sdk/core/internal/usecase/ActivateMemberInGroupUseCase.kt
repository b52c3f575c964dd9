package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Resolves with a MimiGroup instead of Unit, so success carries a group object.
 */
interface ActivateMemberInGroupUseCase {

    /**
     * Both declared exceptions are checked in Java, so Java callers must catch or rethrow them.
     */
    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    suspend operator fun invoke(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember): MimiGroup
}
