/*
 * Turns stored result errors into the ordered list of issue entries. Codes found among MT errors
 * are skipped and add a single MISSING_DATA entry afterwards. Other codes map through PTT errors,
 * and codes matching neither are dropped.
 */
package io.mimi.sdk.profile.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError

fun TestResultIssuesData.uiData(): List<TestResultIssueUiData> = mutableListOf<TestResultIssueUiData>().apply {
    issues.forEach { issue ->
        if (MimiTestResultError.MTResultError.forCode(issue.code) != null) {
            return@forEach
        }
        MimiTestResultError.PTTResultError.forCode(issue.code)?.let {
            this.add(it.issue())
        }
    }.also {
        val missingDataRemoved = issues.groupBy { MimiTestResultError.MTResultError.forCode(it.code) != null }
        if (missingDataRemoved[true]?.isNotEmpty() == true) {
            this.add(TestResultIssueUiData.MISSING_DATA)
        }
    }
    // Errors end up first after sorting ascending and reversing
    if (size > 1) sortBy { it.isError }
    reverse()
}

private fun MimiTestResultError.PTTResultError.issue() = when (this) {
    MimiTestResultError.PTTResultError.LOUD_ENVIRONMENT -> TestResultIssueUiData.LOUD_ENVIRONMENT
    MimiTestResultError.PTTResultError.UNCALIBRATED_HEADPHONES -> TestResultIssueUiData.UNCALIBRATED_HEADPHONES
    MimiTestResultError.PTTResultError.VISUALIZATION_OUT_OF_CALIBRATED_LIMITS,
    MimiTestResultError.PTTResultError.VISUALIZATION_MISSING_FREQUENCY -> TestResultIssueUiData.ITEM_OUT_OF_BOUNDS
    MimiTestResultError.PTTResultError.MISSING_CENTER_FREQUENCY,
    MimiTestResultError.PTTResultError.MISSING_AUDIOGRAM -> TestResultIssueUiData.MISSING_DATA
}
