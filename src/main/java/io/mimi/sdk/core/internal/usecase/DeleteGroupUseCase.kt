package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup

/**
 * Resolves with Unit and declares no checked exception, unlike GetGroupFromRepositoryUseCase.
 */
interface DeleteGroupUseCase {

    suspend operator fun invoke(mimiGroup: MimiGroup)
}
