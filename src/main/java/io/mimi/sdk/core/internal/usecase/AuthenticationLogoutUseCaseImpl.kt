/*
 * Logs out within a single update of the repository's user. It first marks the user state
 * InProgress, then sets the stored tokens to null, and finally sets the user to null with
 * LoadingState.Done.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

internal class AuthenticationLogoutUseCaseImpl(
    private val repository: UserRepository
) : AuthenticationLogoutUseCase {

    private val tag: String = TAG

    override suspend operator fun invoke() {
        repository.mimiUser.update(tag) { transform ->
            transform { it.copy(loadingState = LoadingState.InProgress) }
            // The tokens are cleared between the two user transforms.
            repository.userTokens.update(tag) { transformTokens -> transformTokens { null } }
            transform { AsyncState(null, LoadingState.Done) }
        }
    }
}
