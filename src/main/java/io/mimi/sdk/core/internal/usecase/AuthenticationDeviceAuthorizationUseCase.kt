package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

/**
 * Accepts only the DeviceAuthorization route variant, unlike AuthenticationUseCase, which takes
 * any MimiAuthRoute.
 */
internal interface AuthenticationDeviceAuthorizationUseCase {

    suspend operator fun invoke(deviceAuthorization: MimiAuthRoute.DeviceAuthorization): MimiUser
}
