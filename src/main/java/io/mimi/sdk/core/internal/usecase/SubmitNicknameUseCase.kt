package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

/**
 * Resolves with a MimiUser, not Unit, so submitting returns a user object.
 */
interface SubmitNicknameUseCase {

    suspend operator fun invoke(nickname: String): MimiUser
}
