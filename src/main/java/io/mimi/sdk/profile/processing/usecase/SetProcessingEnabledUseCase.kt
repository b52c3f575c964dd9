package io.mimi.sdk.profile.processing.usecase

/**
 * This suspend call passes the flag as given and completes with Unit.
 */
interface SetProcessingEnabledUseCase {

    suspend operator fun invoke(enabled: Boolean)
}
