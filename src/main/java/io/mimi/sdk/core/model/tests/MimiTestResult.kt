package io.mimi.sdk.core.model.tests
interface MimiTestResult {

    val id: String

    val earSymmetry: MimiTestResultEarSymmetry

    val hearingGrade: HearingGrade

    /**
     * Non-null list; an empty result set is an empty list, not null.
     */
    val results: List<MimiTestResultData>

    val timestamp: Long

    val metadata: HearingTest.Metadata
}
