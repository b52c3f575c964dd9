/*
 * Requests a device authorization from the auth API and returns it unchanged, with no mapping or
 * error handling here.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

internal class RequestDeviceAuthorizationUseCaseImpl(
    private val apiClient: AuthApiClient,
) : RequestDeviceAuthorizationUseCase {
    override suspend fun invoke(): DeviceAuthorizationRequest = apiClient.deviceAuthorization()
}
