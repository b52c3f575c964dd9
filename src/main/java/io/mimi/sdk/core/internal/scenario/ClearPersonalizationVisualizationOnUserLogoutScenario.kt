/*
 * Clears the personalization visualization once the user state settles with no user. apply
 * registers an observer on the user repository and, on each such state, overwrites the
 * visualization in the personalization repository.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

internal class ClearPersonalizationVisualizationOnUserLogoutScenario(
    private val userRepository: UserRepository,
    private val personalizationRepository: PersonalizationRepository,
) {

    private val tag = TAG

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) { state ->
            if (state.value != null) return@observe
            // A non-null user already returned above, so only a null user whose state isAtRest
            // causes the reset.
            if (state.isAtRest()) {
                personalizationRepository.visualization.update(tag) { transform ->
                    transform { AsyncState(value = null, loadingState = LoadingState.Done) }
                }
            }
        }
    }
}
