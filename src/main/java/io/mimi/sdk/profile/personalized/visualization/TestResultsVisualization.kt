package io.mimi.sdk.profile.personalized.visualization

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.profile.testflow.TestFlowResultData
import io.mimi.sdk.testflow.activity.TestType

/**
 * What the profile shows after a test: the personalization levels of a masking test, or the PTT
 * result with its audiogram.
 */
internal sealed class TestResultsVisualization {
    data class MT(val visualization: PersonalizationVisualization) : TestResultsVisualization()
    data class PTT(val pttTestResult: MimiPTTTestResult) : TestResultsVisualization()
}

/**
 * Null when the submit response carried nothing to show, or a PTT test gave no PTT result.
 */
internal fun TestFlowResultData.toTestResultsVisualization(): TestResultsVisualization? {
    val response = embeddedSubmitResponse ?: return null
    return when (selectedTest) {
        TestType.MT -> TestResultsVisualization.MT(response.personalizationVisualization)
        TestType.PTT -> (response.testResult as? MimiPTTTestResult)?.let { TestResultsVisualization.PTT(it) }
    }
}
