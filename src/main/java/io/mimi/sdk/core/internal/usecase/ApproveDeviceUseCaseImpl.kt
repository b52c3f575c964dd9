/*
 * Sends a device approval code to the auth API only while the stored user is authorized; otherwise
 * it throws a generic MimiCoreException and makes no request.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.internal.user.UserRepository

internal class ApproveDeviceUseCaseImpl(
    private val apiClient: AuthApiClient,
    private val repository: UserRepository
) : ApproveDeviceUseCase {

    override suspend operator fun invoke(approvalCode: String) {
        if (!repository.mimiUser.isUserAuthorized) {
            throw MimiCoreException.Generic(message = "No active authentication session")
        }
        apiClient.deviceApproval(approvalCode)
    }
}
