package io.mimi.sdk.core.model.tests
interface MimiTestResultData {

    val ear: MimiTestResults.EarType

    val hearingGrade: HearingGrade

    /**
     * Error is optional, but warnings are a non-null list, empty when none.
     */
    val error: MimiTestResultError?

    val warnings: List<MimiTestResultError>
}
