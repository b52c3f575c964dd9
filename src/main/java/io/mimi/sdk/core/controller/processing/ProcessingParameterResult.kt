package io.mimi.sdk.core.controller.processing

/**
 * Indicates the success or failure of a [MimiProcessingParameter]'s call to update its
 * state.
 */
public sealed class ProcessingParameterResult {

    /** Indicates status of current update of a [MimiProcessingParameter] */
    public object Success : ProcessingParameterResult()
    /**
     * Failure carries its cause as a value, alongside the singleton Success object.
     */
    public data class Failure(val cause: Exception) : ProcessingParameterResult()
}
