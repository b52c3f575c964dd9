package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
interface MimiTestResultResultsResponse {

    /**
     * Symmetry and overall grade may be absent; only the runs list is required.
     */
    val earSymmetry: MimiTestResultEarSymmetryResponse?

    val overallHearingGrade: Int?

    val runsResults: List<MimiTestResultDataResponse>
}
