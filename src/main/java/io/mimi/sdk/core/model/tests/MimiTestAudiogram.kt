package io.mimi.sdk.core.model.tests

/**
 * The MIMI Audiogram, which is a mapping of frequency [Int] to hearing threshold [Double]
 */
data class MimiTestAudiogram(val dataPoints: List<DataPoint>) {
    /**
     * One audiogram point: a frequency and its hearing threshold.
     */
    data class DataPoint(
        val frequency: Int,
        val threshold: Double,
    )
}
