package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

@MsdkInternalApi
interface MimiTestResultDataResponse {

    val ear: MimiTestResults.EarType

    /**
     * Raw grade as a nullable Integer; mapping to the non-null HearingGrade has to handle null.
     */
    val hearingGrade: Int?

    val error: MimiTestResultError?

    /**
     * Null here has to become an empty list in the non-null domain warnings.
     */
    val warnings: List<MimiTestResultError>?
}
