/*
 * Holds a user's hearing test results for two optional kinds, PTT and MT, each with an overall
 * grade, metadata, ear symmetry and a list of per-ear data. latestTakenTestType compares the two
 * timestamps to report which kind was taken more recently.
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.config.TestParadigm

data class MimiTestResults(val mt: MimiMTTestResult?, val ptt: MimiPTTTestResult?) {
    /**
     * A missing result counts as timestamp 0. For example, ptt at 500 with mt null gives PTT,
     * while equal timestamps, including both null, give NONE.
     */
    fun latestTakenTestType() = when {
        (this.ptt?.timestamp ?: 0L) > (this.mt?.timestamp ?: 0L) -> TestParadigm.PTT
        (this.ptt?.timestamp ?: 0L) < (this.mt?.timestamp ?: 0L) -> TestParadigm.MT
        else -> TestParadigm.NONE
    }

    data class MimiPTTTestResult(
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: HearingGrade,
        override val metadata: HearingTest.Metadata,
        override val earSymmetry: MimiTestResultEarSymmetry,
        override val results: List<MimiPTTTestResultData>,
    ) : MimiTestResult

    /**
     * Both numeric scores are nullable. The audiogram pairs each frequency with a threshold.
     */
    data class MimiPTTTestResultData(
        val hearingPercentage: Int?,
        val dbHearingLoss: Int?,
        val audiogram: List<PTTDataPoint>,
        override val ear: EarType,
        override val hearingGrade: HearingGrade,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>
    ) : MimiTestResultData

    data class MimiMTTestResult(
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: HearingGrade,
        override val metadata: HearingTest.Metadata,
        override val earSymmetry: MimiTestResultEarSymmetry,
        override val results: List<MimiMTTestResultData>,
    ) : MimiTestResult

    data class MimiMTTestResultData(
        override val ear: EarType,
        override val hearingGrade: HearingGrade,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>
    ) : MimiTestResultData

    data class PTTDataPoint(val frequency: Int, val threshold: Double)
    data class MTDataPoint(val frequency: Int, val level: Double)

    enum class EarType {
        /**
         * Moshi reads and writes these lowercase strings rather than the constant names.
         */
        @Json(name = "both")
        BOTH,

        @Json(name = "left")
        LEFT,

        @Json(name = "right")
        RIGHT
    }
}
