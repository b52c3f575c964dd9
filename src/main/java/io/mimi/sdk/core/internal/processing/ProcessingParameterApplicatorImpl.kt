/*
 * Wraps a suspending apply callback so that each call returns a MimiApplicatorResult instead of
 * throwing. Exceptions from the callback and the caught timeout become Failure results, and
 * latestValue advances only on Success. Removal hands this instance to the onRemove callback.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration

internal class ProcessingParameterApplicatorImpl<T>(
    override var latestValue: ApplicatorValue<T>,
    private val apply: suspend (T) -> MimiApplicatorResult,
    private val applyTimeout: Duration,
    private val onRemove: (ProcessingParameterApplicator<T>) -> Unit
) : ProcessingParameterApplicator<T>, MimiParameterApplicator {

    private suspend fun runApply(value: T): MimiApplicatorResult {
        return try {
            apply(value)
        } catch (e: Exception) {
            MimiApplicatorResult.Failure("Applicator threw exception: $e, while applying value: $value")
        }
    }

    override suspend fun applyValue(value: T): MimiApplicatorResult {
        return try {
            withTimeout(applyTimeout) {
                runApply(value)
            }.also { result ->
                if (result == MimiApplicatorResult.Success) {
                    latestValue = ApplicatorValue.Applied(value)
                }
            }
        } catch (e: TimeoutCancellationException) {
            MimiApplicatorResult.Failure("Applicator exceeded timeout: ($applyTimeout), while applying value: $value")
        }
    }

    /**
     * Hands this instance to the owner's onRemove callback; nothing is cleared locally.
     */
    override fun remove() {
        onRemove(this)
    }

}
