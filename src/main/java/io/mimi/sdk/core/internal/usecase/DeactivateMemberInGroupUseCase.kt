package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Mirrors ActivateMemberInGroupUseCase: it takes the same arguments and also resolves with a
 * MimiGroup.
 */
interface DeactivateMemberInGroupUseCase {

    /**
     * Both declared exceptions are checked in Java, so callers must handle them.
     */
    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    suspend operator fun invoke(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember): MimiGroup
}
