package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult

/**
 * Suspending call in Java form: the result reaches $completion, and the return may be the
 * suspension marker.
 */
interface DisableMimiProcessingUseCase {

    suspend operator fun invoke(): InterruptionRequestResult
}
