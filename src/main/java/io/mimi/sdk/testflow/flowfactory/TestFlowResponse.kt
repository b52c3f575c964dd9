/*
 * Carries the outcome of a test flow: engine version, headphone used, per-ear test runs, chosen
 * test type and the submit response.
 */
package io.mimi.sdk.testflow.flowfactory

import androidx.annotation.Keep
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.testflow.activity.TestType

@Keep
internal data class TestFlowResponse(
    val hteVersion: String?,
    val usedHeadphone: Headphone?,
    val hearingTestResults: Map<EarSideType, HearingTest.TestRun>?,
    val selectedTest: TestType?,
    val embeddedSubmitResponse: MimiSubmitHearingTestResponse?
)
