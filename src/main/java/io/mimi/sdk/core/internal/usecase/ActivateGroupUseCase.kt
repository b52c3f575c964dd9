package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup

/**
 * Suspending call: returns the result directly or the suspended marker, then resumes the
 * continuation later.
 */
interface ActivateGroupUseCase {

    suspend operator fun invoke(mimiGroup: MimiGroup)
}
