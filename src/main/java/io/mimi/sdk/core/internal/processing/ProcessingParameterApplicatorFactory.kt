/*
 * Builds applicator instances for one value type T. It passes each argument straight to the
 * ProcessingParameterApplicatorImpl constructor without checks or defaults.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import kotlin.time.Duration

internal class ProcessingParameterApplicatorFactory<T> {

    fun create(
        latestValue: ApplicatorValue<T>,
        apply: suspend (T) -> MimiApplicatorResult,
        applyTimeout: Duration,
        remove: (ProcessingParameterApplicator<T>) -> Unit
    ) = ProcessingParameterApplicatorImpl(latestValue, apply, applyTimeout, remove)

}
