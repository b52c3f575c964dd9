package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class DeleteMemberFromGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase
) : DeleteMemberFromGroupUseCase {

    /**
     * Only status 404 is treated as a missing member; every other error response is rethrown
     * unchanged.
     */
    private fun MimiCoreException.MimiErrorResponse.isNotFound(): Boolean {
        return status == 404
    }

    /**
     * The membership check uses only local data, so a stale local copy can pass it while the
     * server still answers 404.
     */
    override suspend fun invoke(group: MimiGroup, member: MimiGroupMember) {
        // get the group from the SDK, which always has the latest local copy
        val latestLocalGroup = getGroupFromRepositoryUseCase.invoke(group)

        // check if the member is in the group. Throws an exception if the member is not in the group
        verifyMemberInGroupUseCase.invoke(group = latestLocalGroup, member = member)

        try {
            // attempt to remove the member via the server
            apiClient.deleteMemberFromGroup(group.id, member)

            // the member has been removed from the server, so update the stored groups
            updateGroupsUseCase.invoke()
        } catch (removeError: MimiCoreException.MimiErrorResponse) {
            // the only error case we don't want to rethrow is the
            // HTTP 404, which indicates the member wasn't in the group
            if (!removeError.isNotFound()) {
                throw removeError
            }

            // make the local state match the server's, then report the missing member
            updateGroupsUseCase.invoke()
            // The returned group is discarded; if this call throws, that exception propagates
            // instead of MemberNotInGroupException.
            getGroupFromRepositoryUseCase.invoke(group)
            throw MemberNotInGroupException(groupId = group.id, memberId = member.id)
        }
    }
}
