package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember
interface VerifyMemberInGroupUseCase {

    /**
     * Suspending check that completes with Unit or throws the declared MemberNotInGroupException,
     * which Java callers must handle.
     */
    @Throws(MemberNotInGroupException::class)
    suspend operator fun invoke(group: MimiGroup, member: MimiGroupMember)
}
