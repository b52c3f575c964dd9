package io.mimi.sdk.core.internal.processing.recommendation
interface ProcessingScenarioUseCase {

    /**
     * Suspending call with no result; it completes with Unit.
     */
    suspend operator fun invoke()
}
