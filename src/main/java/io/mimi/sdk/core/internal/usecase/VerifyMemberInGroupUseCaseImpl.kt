/*
 * Checks group membership by member id alone, returning nothing when the member is found and
 * throwing MemberNotInGroupException otherwise.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class VerifyMemberInGroupUseCaseImpl : VerifyMemberInGroupUseCase {

    @Throws(GroupDoesNotExistException::class)
    override suspend operator fun invoke(group: MimiGroup, member: MimiGroupMember) {
        // An empty member list always throws, and no fields of the member other than the id are
        // compared.
        group.members.find { it.id == member.id } ?: throw MemberNotInGroupException(group.id, member.id)
    }
}
