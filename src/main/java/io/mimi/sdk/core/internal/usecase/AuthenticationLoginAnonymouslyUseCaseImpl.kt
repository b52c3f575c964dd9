/*
 * Signs a user in anonymously. It authenticates the given id as "anonymous" and saves the returned
 * tokens into the repository. It then fetches the user profile. The repository's user state is
 * built through an AsyncUpdate, and its replace() update puts the fetched profile in place of the
 * current user.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.TAG

internal class AuthenticationLoginAnonymouslyUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository
) : AuthenticationLoginAnonymouslyUseCase {

    private val tag = TAG

    override suspend operator fun invoke(anonymousId: String): MimiUser =
        repository.mimiUser.applyTo {
            AsyncUpdate(
                dataSource = suspend {
                    // The tokens are saved before getUserProfile runs. If authenticate throws,
                    // neither the tokens nor the profile request is reached.
                    authApiClient.authenticate(anonymousId, "anonymous")
                        .also { authToken ->
                            repository.userTokens.update(tag) { transform ->
                                transform { Tokens.from(authToken) }
                            }
                        }
                    usersApiClient.getUserProfile()
                },
                update = replace(),
                tag = tag
            )
        }
}
