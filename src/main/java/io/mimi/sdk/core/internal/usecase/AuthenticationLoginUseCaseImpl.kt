/*
 * Logs a user in with email and password inside one user-state update, publishing progress and
 * errors through the user's loading state. If the current user is anonymous, it first merges that
 * user on the server, then authenticates, stores the new tokens and fetches the profile as the new
 * user. After a merge, any later failure clears tokens and user and throws ForciblyLoggedOut.
 * Without a merge, failures keep the user value and record the error, and a failed profile fetch
 * also restores the earlier tokens.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.TAG

internal class AuthenticationLoginUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository
) : AuthenticationLoginUseCase {
    private val tag = TAG

    override suspend fun invoke(loginRoute: MimiAuthRoute.Login): MimiUser = repository.mimiUser.update(tag) { mutateUserState ->
        mutateUserState {
            it.copy(loadingState = LoadingState.InProgress)
        }
        val currentUser: MimiUser? = repository.mimiUser.state.value
        // Read before authentication replaces the tokens, and used only to put them back if the
        // profile fetch fails.
        val previousTokens = repository.userTokens.state
        // A null current user gives false here, so merging happens only for an existing anonymous
        // user.
        val shouldDoMergeLogic = currentUser?.anonymous == true

        if (shouldDoMergeLogic) {
            try {
                // If the merge fails, tokens and user value are left untouched; only the loading
                // state becomes Failure before the error is rethrown.
                usersApiClient.mergeAnonymousUser(loginRoute.email, loginRoute.password)
            } catch (e: Exception) {
                mutateUserState {
                    it.copy(
                        loadingState = LoadingState.Failure(e)
                    )
                }
                throw e
            }
        }
        try {
            val tokens = Tokens.from(authApiClient.authenticate(loginRoute.email, loginRoute.password))
            repository.userTokens.update(tag) { mutateSelf ->
                mutateSelf { tokens }
            }
        } catch (e: Exception) {
            if (shouldDoMergeLogic) {
                // Purge user session
                repository.userTokens.update(tag) { mutateSelf ->
                    mutateSelf { null }
                }
                MimiCoreException.ForciblyLoggedOut(true, cause = e).let { cause ->
                    mutateUserState {
                        AsyncState(
                            value = null,
                            loadingState = LoadingState.Failure(cause)
                        )
                    }
                    throw cause
                }
            }
            mutateUserState {
                it.copy(
                    loadingState = LoadingState.Failure(e)
                )
            }
            throw e
        }
        try {
            // This try expression yields the fetched profile, and as the block's last expression
            // it is the result that invoke returns.
            usersApiClient.getUserProfile().also { newUser ->
                mutateUserState {
                    AsyncState(
                        value = newUser,
                        loadingState = LoadingState.Done
                    )
                }
            }
        } catch (e: Exception) {
            if (shouldDoMergeLogic) {
                // Purge both user+session to avoid situation
                // where only one is purged.
                repository.userTokens.update(tag) { mutateSelf ->
                    mutateSelf { null }
                }
                MimiCoreException.ForciblyLoggedOut(true, cause = e).let { cause ->
                    mutateUserState {
                        AsyncState(
                            value = null,
                            loadingState = LoadingState.Failure(cause)
                        )
                    }
                    throw cause
                }
            }
            // Restore the tokens held before this login attempt
            repository.userTokens.update(tag) { mutateSelf ->
                mutateSelf { previousTokens }
            }
            // Without a merge, the existing user value stays in place and only the loading state
            // records the failure.
            mutateUserState {
                it.copy(
                    loadingState = LoadingState.Failure(e)
                )
            }
            throw e
        }
    }
}
