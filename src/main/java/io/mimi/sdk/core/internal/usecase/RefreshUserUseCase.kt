package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

/**
 * Takes no arguments and resolves with a MimiUser rather than Unit.
 */
interface RefreshUserUseCase {

    suspend operator fun invoke(): MimiUser
}
