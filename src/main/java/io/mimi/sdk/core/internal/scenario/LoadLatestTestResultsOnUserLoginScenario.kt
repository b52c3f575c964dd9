/*
 * Watches the repository's user and loads the latest test results whenever an emission counts as a
 * login or merged login against the user seen before it.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class LoadLatestTestResultsOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
) {
    private var previousUser: MimiUser? = null

    suspend fun apply() {
        userRepository
            .mimiUser
            .observe(tag = TAG) { user ->
                if (user.isUserLoginEvent(previousUser) || user.isUserMergedLoginEvent(previousUser)) {
                    loadLatestTestResultsUseCase.invoke()
                }
                // Stored after the check so the next emission is compared with this one; it is
                // null until the first emission.
                previousUser = user.value
            }
    }
}
