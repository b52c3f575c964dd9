package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

/**
 * Takes no credentials and resolves with the MimiUser once authentication completes.
 */
interface AuthenticationAnonymousUseCase {

    suspend operator fun invoke(): MimiUser
}
