package io.mimi.sdk.core.internal.usecase

/**
 * Takes no group argument, unlike ActivateGroupUseCase, which needs one.
 */
interface DeactivateGroupUseCase {

    suspend operator fun invoke()
}
