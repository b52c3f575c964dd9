/*
 * Pairs a parameter's current value with its update state.
 */
package io.mimi.sdk.core.internal.processing

data class ProcessingParameterState<T>(
    val value: T,
    val updateState: ProcessingParameterUpdateState<T>
)
