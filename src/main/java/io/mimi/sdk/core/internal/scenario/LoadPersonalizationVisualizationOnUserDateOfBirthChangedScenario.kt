/*
 * Watches the user stream and reloads the personalization visualization when a loaded user's year
 * of birth differs from the last user seen, which is kept between emissions.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario(
    private val userRepository: UserRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase
) {

    private var previousUser: MimiUser? = null
    private val tag = TAG

    private fun isYearOfBirthChange(user: AsyncState<MimiUser?>): Boolean {
        // False on the first emission, while previousUser is null, and while loading is not Done;
        // e.g. 1980 then 1985 gives true, null then 1985 does not.
        return previousUser != null &&
                user.value != null &&
                user.loadingState == LoadingState.Done &&
                previousUser?.yearOfBirth != user.value?.yearOfBirth
    }

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) { user ->
            if (isYearOfBirthChange(user)) {
                loadPersonalizationVisualizationUseCase(tag)
            }

            // Saved after the check so the next emission compares against this one; a null value
            // here blocks the next comparison.
            previousUser = user.value
        }
    }
}
