package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.util.TAG

internal class UpdateActiveGroupByMimiGroupsScenario(private val groupRepository: GroupRepository) {

    suspend fun apply() {
        // A null active group stays null. If the new list holds no group with the same id, the
        // active group becomes null.
        groupRepository.mimiGroups.observe(TAG) { groups ->
            groupRepository.activeGroup.update { updateValue ->
                // Replace the active group with its counterpart from the new group list
                updateValue { group ->
                    group?.let { activeGroup -> groups.value.firstOrNull { it.id == activeGroup.id } }
                }
            }
        }
    }
}
