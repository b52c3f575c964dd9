/*
 * Pairs the result of a submitted hearing test with its personalization visualization; neither
 * field can be null.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.MimiTestResult

data class MimiSubmitHearingTestResponse(
    val testResult: MimiTestResult,
    val personalizationVisualization: PersonalizationVisualization
)
