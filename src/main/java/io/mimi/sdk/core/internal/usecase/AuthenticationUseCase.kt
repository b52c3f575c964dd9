package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

/**
 * General entry point that takes any MimiAuthRoute; each narrower use case accepts one variant.
 */
internal interface AuthenticationUseCase {

    suspend operator fun invoke(mimiAuthRoute: MimiAuthRoute): MimiUser
}
