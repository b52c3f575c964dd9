/*
 * Result data for one ear from one run of an Mt test, used as an entry in
 * MimiMtTestResultResultsResponse.runsResults.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * hearingGrade, error and warnings are all nullable, so a run may carry none of them.
 */
@MsdkInternalApi
data class MimiMtTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?
) : MimiTestResultDataResponse
