package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

/**
 * Unlike AuthenticationAnonymousUseCase, this one needs a userId string as input.
 */
interface AuthenticationLoginAnonymouslyUseCase {

    suspend operator fun invoke(userId: String): MimiUser
}
