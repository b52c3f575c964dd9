package io.mimi.sdk.core.internal.usecase

/**
 * Takes no arguments and resolves with Unit, so the caller learns only that it completed.
 */
interface AuthenticationLogoutUseCase {

    suspend operator fun invoke()
}
