/*
 * Copies the user's profile changes into the cached groups. apply observes the user repository
 * and, on each finished load, rewrites every group through updateMimiUserInGroup. The member lists
 * are replaced by edited copies and are never changed in place.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember
import io.mimi.sdk.core.util.TAG

internal class UpdateGroupsOnUserChangeScenario(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {
    private fun updateMimiUserInGroup(group: MimiGroup, user: MimiUser): MimiGroup =
        group.copy(
            members = updateMimiUserInGroupMemberList(group.members, user),
            inactiveMembers = updateMimiUserInGroupMemberList(group.inactiveMembers, user),
        )

    private fun updateMimiUserInGroupMemberList(list: List<MimiGroupMember>, user: MimiUser): List<MimiGroupMember> {
        // Only the first entry with the user's id is rewritten. Any later duplicates keep their
        // old name and year of birth.
        val userIndex = list.indexOfFirst { it.id == user.id }
        // When the user is absent, the original list is returned, so that group's list is left
        // untouched.
        if (userIndex < 0) return list
        return list.toMutableList().apply {
            val prevUser = list[userIndex]

            set(
                userIndex,
                prevUser.copy(
                    name = user.nickname,
                    yearOfBirth = user.yearOfBirth,
                )
            )
        }
    }

    // Mirrors the loaded user's nickname and year of birth into every group member entry of that user.
    suspend fun apply() {
        userRepository.mimiUser.observe(TAG) { user ->
            if (user.value == null || user.loadingState != LoadingState.Done) return@observe
            groupRepository.mimiGroups.update { updateValue ->
                updateValue { groupState ->
                    groupState.copy(
                        value = groupState.value!!.map { updateMimiUserInGroup(group = it, user = user.value!!) }
                    )
                }
            }
        }
    }
}
