package io.mimi.sdk.profile.processing.usecase

/**
 * This is a suspend call with no arguments. It completes with Unit and returns no data.
 */
interface FetchUpDownPresetsUseCase {

    suspend operator fun invoke()
}
