package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup

/**
 * Takes no input, so the new MimiGroup is known only from the result.
 */
interface CreateGroupUseCase {

    suspend operator fun invoke(): MimiGroup
}
