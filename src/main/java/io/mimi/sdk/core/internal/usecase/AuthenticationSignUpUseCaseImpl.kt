/*
 * Signs a user up inside one update of the repository's user state. It marks loading, creates and
 * authenticates an anonymous user if none is stored, then registers that user with the route's
 * credentials. Success stores the registered user as done, and failure records the error and
 * rethrows it.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.TAG

internal class AuthenticationSignUpUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository
) : AuthenticationSignUpUseCase {

    private val tag = TAG

    override suspend fun invoke(route: MimiAuthRoute.SignUp): MimiUser = repository.mimiUser
        .update(tag) { setState ->
            setState { it.copy(loadingState = LoadingState.InProgress) }

            // Read before any network call, so a null here decides whether an anonymous account
            // must be made first.
            val user = repository.mimiUser.state.value
            val tokens = repository.userTokens.state
            var newUser: MimiUser? = null

            try {
                if (user == null) {
                    newUser = usersApiClient.createAnonymousUser().also {
                        val authToken = authApiClient.authenticate(it.anonymousId, "anonymous")
                        val tokens = Tokens.from(authToken)
                        repository.userTokens.update(tag) { it { tokens } }
                    }
                }
                // Runs for both new and existing users, and an empty or null name is sent as no
                // nickname.
                newUser = usersApiClient.registerAnonymousUser(
                    nickname = route.name.takeIf { !it.isNullOrEmpty() },
                    email = route.email,
                    password = route.password
                )
                setState { AsyncState(newUser, LoadingState.Done) }
                newUser
            } catch (e: Exception) {
                // If anonymous creation succeeded but registration failed, newUser still holds the
                // anonymous user, so its fresh tokens are kept and it becomes the failed state's
                // user.
                if (newUser == null) {
                    // No user was created, so put back the tokens held before sign-up
                    repository.userTokens.update(tag) { it { tokens } }
                }
                setState { AsyncState(newUser ?: user, loadingState = LoadingState.Failure(e)) }
                throw e
            }
        }
}
