/*
 * Gathers the issues of the latest mt and ptt results, each deduplicated into a set, and returns
 * those of whichever result is strictly newer, paired with that result's timestamp. When neither
 * result is newer with issues of its own, it returns null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.utils.issues

internal class LatestResultIssuesUseCaseImpl : LatestResultIssuesUseCase {
    private fun isTimestampGreaterThan(
        mimiTestResult1: MimiTestResult?,
        mimiTestResult2: MimiTestResult?
    ): Boolean {
        // A missing result or timestamp counts as -1, so a present result wins over an absent one,
        // and equal timestamps give false both ways.
        val result1Timestamp = mimiTestResult1?.timestamp ?: -1L
        val result2Timestamp = mimiTestResult2?.timestamp ?: -1L
        return result1Timestamp > result2Timestamp
    }

    override fun invoke(latestResults: MimiTestResults): TestResultIssuesData? {
        val hearingTestIssuesFromLatestResults =
            latestResults.mt?.results?.flatMap { result -> result.issues() }?.toSet() ?: emptySet()

        val pureToneTestIssuesFromLatestResults =
            latestResults.ptt?.results?.flatMap { result -> result.issues() }?.toSet() ?: emptySet()

        val issuesTimestampToBeUsedForInvalidationAndText =
            when {
                // Example: mt at 200 with issues and ptt at 100 gives mt's issues with 200; if mt
                // had no issues, the ptt branch fails because ptt is older.
                hearingTestIssuesFromLatestResults.isNotEmpty() && isTimestampGreaterThan(
                    latestResults.mt,
                    latestResults.ptt
                ) -> {
                    Pair(
                        latestResults.mt?.timestamp ?: -1L,
                        hearingTestIssuesFromLatestResults
                    )
                }

                pureToneTestIssuesFromLatestResults.isNotEmpty() && isTimestampGreaterThan(
                    latestResults.ptt,
                    latestResults.mt
                ) -> {
                    Pair(latestResults.ptt?.timestamp ?: -1L, pureToneTestIssuesFromLatestResults)
                }

                else -> Pair(-1L, emptySet())
            }

        // Only a non-empty issue set yields data; the empty fallback turns into null.
        return issuesTimestampToBeUsedForInvalidationAndText.takeIf { it.second.isNotEmpty() }
            ?.let { pair ->
                TestResultIssuesData(pair.second, pair.first)
            }
    }
}
