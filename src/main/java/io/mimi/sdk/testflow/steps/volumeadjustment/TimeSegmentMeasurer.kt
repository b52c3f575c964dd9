package io.mimi.sdk.testflow.steps.volumeadjustment

import io.mimi.sdk.core.internal.api.dns.TimeProvider

/**
 * Measures how much of a fixed duration has passed over one or more running segments: start()
 * begins a segment, pause() adds it to the elapsed time, remaining() tells what is left of the
 * duration (never below 0). expire() uses up the whole duration, reset() starts over at 0.
 */
internal class TimeSegmentMeasurer(
    private val durationMs: Long,
    private val timeProvider: TimeProvider
) {
    private var elapsedMs = 0L
    private var segmentStartMs: Long? = null

    fun start() {
        if (segmentStartMs == null) segmentStartMs = timeProvider.nowMillis()
    }

    fun pause() {
        segmentStartMs?.let { elapsedMs += timeProvider.nowMillis() - it }
        segmentStartMs = null
    }

    fun reset() {
        elapsedMs = 0L
        segmentStartMs = null
    }

    fun expire() {
        elapsedMs = durationMs
        segmentStartMs = null
    }

    fun remaining(): Long {
        val running = segmentStartMs?.let { timeProvider.nowMillis() - it } ?: 0L
        return (durationMs - elapsedMs - running).coerceAtLeast(0L)
    }
}
