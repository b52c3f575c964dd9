/*
 * Aggregates a pure-tone test's results: an optional overall grade and ear symmetry, plus the
 * non-null list of per-ear runs.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
data class MimiPttTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiPttTestResultDataResponse>
) : MimiTestResultResultsResponse
