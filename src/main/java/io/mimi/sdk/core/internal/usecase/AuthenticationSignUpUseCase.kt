package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

/**
 * Restricted to the SignUp route variant and resolves with the resulting MimiUser on success.
 */
internal interface AuthenticationSignUpUseCase {

    suspend operator fun invoke(signUp: MimiAuthRoute.SignUp): MimiUser
}
