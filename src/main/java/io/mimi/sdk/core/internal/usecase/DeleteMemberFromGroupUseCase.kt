package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * Resolves with Unit rather than a group, and declares no checked exception for a missing group or
 * member.
 */
interface DeleteMemberFromGroupUseCase {

    suspend operator fun invoke(mimiGroup: MimiGroup, mimiGroupMember: MimiGroupMember)
}
