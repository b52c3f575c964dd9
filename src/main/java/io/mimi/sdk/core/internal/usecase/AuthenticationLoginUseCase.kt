package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

/**
 * Narrowed to MimiAuthRoute.Login, so passing another route variant fails at compile time.
 */
internal interface AuthenticationLoginUseCase {

    suspend operator fun invoke(login: MimiAuthRoute.Login): MimiUser
}
