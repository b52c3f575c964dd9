package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

/**
 * Resolves with a DeviceAuthorizationRequest; no MimiUser is returned at this step.
 */
internal interface RequestDeviceAuthorizationUseCase {

    suspend operator fun invoke(): DeviceAuthorizationRequest
}
