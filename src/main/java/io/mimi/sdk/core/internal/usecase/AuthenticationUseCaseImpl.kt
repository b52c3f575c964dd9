/*
 * Sends each authentication request to one of five route-specific use cases and returns the
 * MimiUser that use case produces. The secondary constructor builds all five from a single
 * authApiClient, usersApiClient and userRepository, so every route works against the same
 * instances. The primary constructor takes them ready-made. invoke does no authentication itself:
 * it only picks the handler by the route's subtype and lets that handler's result or exception
 * pass straight back to the caller.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

internal class AuthenticationUseCaseImpl(
    private val authenticationAnonymousUseCase: AuthenticationAnonymousUseCase,
    private val authenticationLoginAnonymouslyUseCase: AuthenticationLoginAnonymouslyUseCase,
    private val authenticationLoginUseCase: AuthenticationLoginUseCase,
    private val authenticationSignUpUseCase: AuthenticationSignUpUseCase,
    private val authenticationDeviceAuthorizationUseCase: AuthenticationDeviceAuthorizationUseCase,
) : AuthenticationUseCase {

    /**
     * Passes the same three dependencies to each of the five implementations, so sign-up, login
     * and the anonymous flows all read and write through one user repository.
     */
    constructor(
        usersApiClient: UsersApiClient,
        authApiClient: AuthApiClient,
        userRepository: UserRepository,
    ) : this(
        authenticationAnonymousUseCase = AuthenticationAnonymousUseCaseImpl(
            authApiClient = authApiClient,
            usersApiClient = usersApiClient,
            repository = userRepository,
        ),
        authenticationLoginAnonymouslyUseCase = AuthenticationLoginAnonymouslyUseCaseImpl(
            authApiClient = authApiClient,
            usersApiClient = usersApiClient,
            repository = userRepository,
        ),
        authenticationSignUpUseCase = AuthenticationSignUpUseCaseImpl(
            authApiClient = authApiClient,
            usersApiClient = usersApiClient,
            repository = userRepository,
        ),
        authenticationLoginUseCase = AuthenticationLoginUseCaseImpl(
            authApiClient = authApiClient,
            usersApiClient = usersApiClient,
            repository = userRepository,
        ),
        authenticationDeviceAuthorizationUseCase = AuthenticationDeviceAuthorizationUseCaseImpl(
            authApiClient = authApiClient,
            usersApiClient = usersApiClient,
            repository = userRepository,
        ),
    )

    override suspend fun invoke(route: MimiAuthRoute): MimiUser {
        // This is a when expression with no else branch, so it must cover every MimiAuthRoute
        // subtype, and a new route fails to compile until a branch is added here.
        return when (route) {
            is MimiAuthRoute.Anonymously -> {
                // The Anonymously route carries no data that is passed on, so its use case is
                // called with no arguments.
                authenticationAnonymousUseCase()
            }

            is MimiAuthRoute.LoginAnonymously -> {
                // Only the route's anonymousId is passed, as userId, while the Login, SignUp and
                // DeviceAuthorization use cases below receive the whole route object.
                authenticationLoginAnonymouslyUseCase(userId = route.anonymousId)
            }

            is MimiAuthRoute.Login -> {
                authenticationLoginUseCase(route)
            }

            is MimiAuthRoute.SignUp -> {
                authenticationSignUpUseCase(route)
            }

            is MimiAuthRoute.DeviceAuthorization -> {
                authenticationDeviceAuthorizationUseCase(route)
            }
        }
    }
}
