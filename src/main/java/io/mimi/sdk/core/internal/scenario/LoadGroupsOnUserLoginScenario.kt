/*
 * Watches the repository's user and runs the group update whenever an emission counts as a login
 * or merged login against the user seen before it.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class LoadGroupsOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
) {
    var previousUser: MimiUser? = null

    suspend fun apply() {
        userRepository
            .mimiUser
            .observe(tag = TAG) { user ->
                if (user.isUserLoginEvent(previousUser) || user.isUserMergedLoginEvent(previousUser)) {
                    updateGroupsUseCase.invoke()
                }
                // Stored after the check, so each emission is compared with the one before it and
                // not with itself.
                previousUser = user.value
            }
    }
}
