/*
 * Asks the auth API to reset the password for the given email, and any error reaches the caller.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient

internal class ResetPasswordUseCaseImpl(
    private val apiClient: AuthApiClient,
) : ResetPasswordUseCase {
    override suspend fun invoke(email: String) {
        apiClient.resetPassword(email)
    }
}
