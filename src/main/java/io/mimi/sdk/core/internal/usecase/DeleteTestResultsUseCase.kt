package io.mimi.sdk.core.internal.usecase

/**
 * Identifies results by a String id and resolves with Unit on completion.
 */
interface DeleteTestResultsUseCase {

    suspend operator fun invoke(id: String)
}
