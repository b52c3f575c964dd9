package io.mimi.sdk.core.controller.processing

/** Provides information about the result of a sound processing interruption request. */
public sealed class InterruptionRequestResult {
    /** The request succeeded; [isInterrupted] holds the resulting interruption status. */
    public data class Success(val isInterrupted: Boolean) : InterruptionRequestResult()

    /** The request failed with [cause]; [isInterrupted] holds the interruption status. */
    public data class Failure(val cause: Exception, val isInterrupted: Boolean) :
        InterruptionRequestResult()
}
