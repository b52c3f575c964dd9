package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
interface RestoreMimiProcessingUseCase {

    /**
     * Suspending call; the resolve result is delivered through $completion, and the return may be
     * the suspension marker.
     */
    suspend operator fun invoke(): InterruptionRequestResult
}
