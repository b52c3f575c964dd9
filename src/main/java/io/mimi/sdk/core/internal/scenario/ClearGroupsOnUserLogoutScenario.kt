/*
 * Watches the user state and, when a load finishes with no user, clears the group data: the active
 * group becomes null and the group list becomes empty.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

internal class ClearGroupsOnUserLogoutScenario(
  private val userRepository: UserRepository,
  private val groupRepository: GroupRepository
) {

  private val tag = TAG

  suspend fun apply() {
    userRepository.mimiUser.observe(tag) { value ->
      when {
        // A finished load without a user means the user has logged out
        value.value == null && value.loadingState == LoadingState.Done -> {
          // Both updates use the same tag. A state that is still loading, or one that holds a
          // user, leaves the groups as they are.
          groupRepository.activeGroup.update(tag) { updateValue -> updateValue { null } }
          groupRepository.mimiGroups.update(tag) { updateValue -> updateValue { AsyncState(emptyList()) } }
        }
      }
    }
  }

}
