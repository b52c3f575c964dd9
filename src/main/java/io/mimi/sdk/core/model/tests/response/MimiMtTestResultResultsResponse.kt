/*
 * Overall Mt test results: an optional overall grade and ear symmetry, plus one
 * MimiMtTestResultDataResponse per run.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
data class MimiMtTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiMtTestResultDataResponse>
) : MimiTestResultResultsResponse
