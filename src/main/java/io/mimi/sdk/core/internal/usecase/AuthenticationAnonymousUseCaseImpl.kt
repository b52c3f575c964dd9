/*
 * Signs in anonymously: creates an anonymous user, authenticates it with its anonymousId and a
 * fixed password, stores the resulting tokens, and applies the user to the repository's mimiUser.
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

internal class AuthenticationAnonymousUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository,
) : AuthenticationAnonymousUseCase {
    /**
     * The same tag is passed to both the token update and the AsyncUpdate.
     */
    private val tag = TAG

    override suspend fun invoke(): MimiUser {
        // Returns whatever applyTo yields, with the user from dataSource handed to the update
        // built by replace().
        return repository.mimiUser.applyTo {
            // The user must be created before authentication, which needs its anonymousId, and the
            // tokens are written before the user is returned.
            AsyncUpdate(
                dataSource = {
                    val user = usersApiClient.createAnonymousUser()
                    val token = authApiClient.authenticate(
                        username = user.anonymousId,
                        password = "anonymous",
                    )
                    // Replace any stored tokens with the ones from the new anonymous session
                    repository.userTokens.update(tag) { updateTokens ->
                        updateTokens { Tokens.from(token) }
                    }
                    user
                },
                update = replace(),
                tag = tag
            )
        }
    }
}
