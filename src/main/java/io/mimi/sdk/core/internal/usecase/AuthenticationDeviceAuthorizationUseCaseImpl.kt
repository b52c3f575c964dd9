/*
 * Signs a user in through device authorization. It marks the user as loading, then has the auth
 * client poll until the device is authorized, stores the returned tokens, and fetches the profile
 * to publish as done. On any exception it restores the user and tokens captured before the
 * attempt, publishes a failure state and rethrows. User writes go through the setter passed into
 * the repository's update block.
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

internal class AuthenticationDeviceAuthorizationUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository,
    private val defaultPollingIntervalSeconds: Int = 5,
) : AuthenticationDeviceAuthorizationUseCase {
    private val tag = TAG

    override suspend fun invoke(
        authorization: MimiAuthRoute.DeviceAuthorization,
    ): MimiUser {
        return repository.mimiUser.update(tag) { setMimiUser ->
            setMimiUser { it.copy(loadingState = LoadingState.InProgress) }
            // These snapshots are taken before any network call; the catch block writes them back
            // if authorization fails.
            val user = repository.mimiUser.state.value
            val tokens = repository.userTokens.state
            try {
                val deviceAuthorizationRequest = authorization.deviceAuthRequest
                val intervalInSeconds =
                    deviceAuthorizationRequest.interval ?: defaultPollingIntervalSeconds
                // The number of polls fits within the request's lifetime. For example, expiresIn
                // 600 with an interval of 5 gives 120 attempts; integer division drops the
                // remainder, so an interval of 7 gives 85.
                val maxRetryCount = deviceAuthorizationRequest.expiresIn / intervalInSeconds
                val authenticateResponse = authApiClient.authenticate(
                    deviceAuthorizationRequest,
                    intervalInSeconds,
                    maxRetryCount
                )
                // Tokens are stored before the profile fetch, so if the fetch fails the catch
                // block still rolls them back.
                repository.userTokens.update(tag) { setUserTokens ->
                    setUserTokens {
                        Tokens.from(authenticateResponse)
                    }
                }
                val remoteUser = usersApiClient.getUserProfile()
                // The profile's anonymous id is replaced with the one returned by authentication.
                val newMimiUser = remoteUser.copy(
                    anonymousId = authenticateResponse.user.anonymousId
                )
                setMimiUser {
                    AsyncState(newMimiUser, LoadingState.Done)
                }
                newMimiUser
            } catch (e: Exception) {
                // Restore the tokens held before the authorization attempt
                repository.userTokens.update(tag) { setUserTokens ->
                    setUserTokens { tokens }
                }
                setMimiUser {
                    AsyncState(user, LoadingState.Failure(e))
                }
                throw e
            }
        }
    }
}
