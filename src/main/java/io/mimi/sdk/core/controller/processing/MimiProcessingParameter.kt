package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.internal.processing.ProcessingParameterState
import kotlin.time.Duration

/**
 * A Mimi Processing Parameter describes a segment of the user's processing results with a single
 * value.
 *
 * This parameter may contain any number of [MimiParameterApplicator]s, which are responsible for
 * applying the processing parameter.
 */
public interface MimiProcessingParameter<T> {
    /** Loads the parameter. */
    public suspend fun load(): ProcessingParameterResult

    /**
     * Applies a new value to the parameter and its applicators.
     *
     * @param value The new value to apply.
     */
    public suspend fun apply(value: T): ProcessingParameterResult

    /** Applies the current value of the parameter to any added applicators. */
    public suspend fun synchronizeApplicators(): ProcessingParameterResult

    /**
     * Adds a new applicator.
     *
     * @param timeout Timeout for the applicator.
     * @param applicator Lambda that applies the value.
     */
    public fun addApplicator(
        timeout: Duration,
        applicator: suspend (T) -> MimiApplicatorResult,
    ): MimiParameterApplicator

    /** The current value of the processing parameter in the context of the current user. */
    public val value: T

    /** Add an observer for a parameter state, with an optional tag. */
    public suspend fun observe(tag: String? = null, observer: (ProcessingParameterState<T>) -> Unit)
}
