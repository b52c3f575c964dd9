package io.mimi.sdk.testflow.shared

/**
 * The kinds of interruption InterruptionManager queues while a test runs.
 */
internal enum class Interruption {
    VOLUME,
    HEADPHONE_VOLUME,
    CONNECTIVITY,
    LOUDNESS,
    LOUDNESS_DISABLE,
    MIC_IN_USE
}
