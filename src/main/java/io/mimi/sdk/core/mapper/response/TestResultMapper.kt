/*
 * Converts test result responses into SDK result models by dispatching on the response subtype to
 * an MT or PTT branch. Both branches copy id, timestamp and metadata, turn the integer overall
 * grade into a HearingGrade, map ear symmetry, and map each run result in response order. Null
 * warning lists become empty lists. PTT runs also carry an audiogram, hearing percentage and
 * hearing loss, and the last two are cleared when the grade is unknown.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingGrade
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse

@MsdkInternalApi
class TestResultMapper {

    /**
     * The overall grade comes from its own response field and is not computed from the per-run
     * grades.
     */
    private fun mapMt(response: MimiMtTestResultResponse) = MimiTestResults.MimiMTTestResult(
        id = response.id,
        timestamp = response.timestamp,
        hearingGrade = HearingGrade.fromScore(integer = response.results.overallHearingGrade),
        metadata = response.metadata,
        earSymmetry = MimiTestResultEarSymmetry.fromResponse(response.results.earSymmetry),
        results = response.results.runsResults.map { mapMtResultData(it) }
    )

    private fun mapMtResultData(
        response: MimiMtTestResultDataResponse
    ) = MimiTestResults.MimiMTTestResultData(
        ear = response.ear,
        hearingGrade = HearingGrade.fromScore(integer = response.hearingGrade),
        error = response.error,
        warnings = response.warnings.orEmpty()
    )

    private fun mapPtt(
        response: MimiPttTestResultResponse
    ) = MimiTestResults.MimiPTTTestResult(
        id = response.id,
        timestamp = response.timestamp,
        hearingGrade = HearingGrade.fromScore(integer = response.results.overallHearingGrade),
        metadata = response.metadata,
        earSymmetry = MimiTestResultEarSymmetry.fromResponse(response.results.earSymmetry),
        results = response.results.runsResults.map { mapPttResultData(it) }
    )

    private fun mapPttResultData(
        response: MimiPttTestResultDataResponse
    ): MimiTestResults.MimiPTTTestResultData {
        val hearingGrade = HearingGrade.fromScore(integer = response.hearingGrade)
        // An unknown grade carries no percentage or hearing loss values
        val (hearingPercentage, dbHearingLoss) = when (hearingGrade) {
            // Even if the response sends a percentage and a loss value alongside a score that
            // fromScore maps to UNKNOWN, both come out null.
            HearingGrade.UNKNOWN -> null to null
            else -> response.hearingPercentage to response.dbHearingLoss
        }
        // A missing audiogram becomes empty, so consumers need no null check on it.
        return MimiTestResults.MimiPTTTestResultData(
            hearingPercentage = hearingPercentage,
            dbHearingLoss = dbHearingLoss,
            audiogram = response.audiogram.orEmpty(),
            ear = response.ear,
            hearingGrade = hearingGrade,
            error = response.error,
            warnings = response.warnings.orEmpty()
        )
    }

    /**
     * Any response that is neither MT nor PTT throws IllegalStateException naming its class, and
     * the paged mapper does not catch it.
     */
    operator fun invoke(testResultResponse: MimiTestResultResponse): MimiTestResult = when (testResultResponse) {
        is MimiMtTestResultResponse -> mapMt(testResultResponse)
        is MimiPttTestResultResponse -> mapPtt(testResultResponse)
        else -> error("Unknown test result type ${testResultResponse::class.simpleName}")
    }
}
