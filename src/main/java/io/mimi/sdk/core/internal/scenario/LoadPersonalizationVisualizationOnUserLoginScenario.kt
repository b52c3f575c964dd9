/*
 * Watches the user stream and reloads the personalization visualization when an emission counts as
 * a login or merged login relative to the previous user.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class LoadPersonalizationVisualizationOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase
) {
    private val tag = TAG
    private var previousUser: MimiUser? = null

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) { user ->
            if (user.isUserLoginEvent(previousUser) || user.isUserMergedLoginEvent(previousUser)) {
                loadPersonalizationVisualizationUseCase(tag)
            }

            // Updated after the check on every emission, so each event is judged against the state
            // just before it, null included.
            previousUser = user.value
        }
    }
}
