/*
 * Combines mapped MT and PTT results from the latest results response.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse

class LatestTestResultsMapper(private val testResultMapper: TestResultMapper) {
    operator fun invoke(latestTestResultsV2: MimiLatestTestResultsResponse): MimiTestResults {
        // A null entry gives null, and so does one the mapper turns into another result type,
        // because the safe cast returns null instead of throwing.
        val mt = latestTestResultsV2.mt?.let(testResultMapper::invoke) as? MimiTestResults.MimiMTTestResult
        val ptt = latestTestResultsV2.ptt?.let(testResultMapper::invoke) as? MimiTestResults.MimiPTTTestResult
        return MimiTestResults(mt, ptt)
    }

}
