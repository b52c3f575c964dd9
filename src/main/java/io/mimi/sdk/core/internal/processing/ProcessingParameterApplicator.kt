package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
interface ProcessingParameterApplicator<T> {

    /**
     * Suspending call that delivers a MimiApplicatorResult, or returns the suspension marker while
     * still running.
     */
    suspend fun applyValue(value: T): MimiApplicatorResult

    val latestValue: ApplicatorValue<T>
}
